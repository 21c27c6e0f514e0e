package serialmodules;

import kotlin.jvm.functions.Function1;

/**
 * A contextual serializer made from the serializers of the type arguments.
 */
public final class TypeArgumentsProvider {
    public final Function1<?, ?> provider;

    public TypeArgumentsProvider(Function1<?, ?> provider) {
        this.provider = provider;
    }
}
