package params;

import java.util.List;
import java.util.Set;

/**
 * The names of a parsed query, each with its values in the order they were read.
 */
public interface QueryParams {
    Set<String> names();

    List<String> get(String name);
}
