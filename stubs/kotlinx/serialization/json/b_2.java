// Stands in for one of kotlinx-serialization-json's JSON element kinds (R8-renamed b_2).
package kotlinx.serialization.json;

public abstract class b_2 extends d {
}
