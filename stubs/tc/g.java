// Stand-in for a header value with parameters (obfuscated name of a bundled HTTP library), which no Maven Central jar serves under this name.
package tc;

import java.util.Map;

public class g {
    public final Map<String, String> parameters;

    public g(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /** The named parameter's value, its name compared without case, or null. */
    public String a(String name) {
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
