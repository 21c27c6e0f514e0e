// Stand-in for kotlinx-serialization's deserialization strategy (obfuscated name).
package gf;

public interface b_2 {
}
