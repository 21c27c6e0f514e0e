// Stand-in for Fresco's drawee view initialisation holder (obfuscated name), which no Maven Central jar serves under this name.
package n2;

public class b_2 {
    public static boolean n;
}
