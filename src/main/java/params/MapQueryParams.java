package params;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Query parameters read from a map of names to values.
 */
public final class MapQueryParams implements QueryParams {
    private final Map<String, List<String>> values;

    public MapQueryParams(Map<String, List<String>> values) {
        this.values = values;
    }

    @Override
    public Set<String> names() {
        return values.keySet();
    }

    @Override
    public List<String> get(String name) {
        return values.get(name);
    }
}
