/*
 * A shared query-parameter set with no names, reached through instance since the constructor is
 * private.
 */
package params;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The parameters of an empty query: no names.
 */
public final class EmptyQueryParams implements QueryParams {
    public static final EmptyQueryParams instance = new EmptyQueryParams();

    private EmptyQueryParams() {
    }

    @Override
    public Set<String> names() {
        return Collections.emptySet();
    }

    @Override
    public List<String> get(String name) {
        // Gives null for every name, not an empty list.
        return null;
    }
}
