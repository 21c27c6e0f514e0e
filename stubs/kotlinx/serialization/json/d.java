// Stands in for kotlinx-serialization-json's JSON element (R8-renamed d), the base of its values.
package kotlinx.serialization.json;

public abstract class d {
}
