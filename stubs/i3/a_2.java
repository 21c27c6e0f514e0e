// Stand-in for SoLoader's native loader holder (obfuscated name), which no Maven Central jar serves under this name: it keeps the first loader set.
package i3;

public class a_2 {
    public static q2.c_2 a;

    public static synchronized void h(q2.c_2 loader) {
        if (a == null) {
            a = loader;
        }
    }
}
