package di;

import definitions.Definition;

import java.util.ArrayList;

/**
 * The definitions a module declares, in declaration order.
 */
public final class DefinitionModule {
    public final ArrayList<Definition> definitions = new ArrayList<>();

    public boolean register(Definition definition) {
        return definitions.add(definition);
    }
}
