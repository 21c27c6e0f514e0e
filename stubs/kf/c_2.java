// Stand-in for kotlinx-serialization's composite decoder (obfuscated name).
package kf;

public interface c_2 {
    of.d getSerializersModule();
}
