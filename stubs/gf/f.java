// Stand-in for kotlinx-serialization's serialization strategy (obfuscated name).
package gf;

public interface f {
}
