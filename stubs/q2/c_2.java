// Stand-in for Fresco's system native loader (obfuscated name), which no Maven Central jar serves under this name.
package q2;

public class c_2 {
    public final int flags;

    public c_2(int flags) {
        this.flags = flags;
    }
}
