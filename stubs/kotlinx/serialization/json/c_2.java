// Stands in for kotlinx-serialization-json's JSON object (R8-renamed c_2): a JSON element over its ordered map of members.
package kotlinx.serialization.json;

import java.util.Map;

public final class c_2 extends d {
    public final Map<String, d> content;

    public c_2(Map<String, d> content) {
        this.content = content;
    }
}
