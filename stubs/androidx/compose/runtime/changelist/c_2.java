// Stand-in for an R8 outline (a string concatenation) that u.java builds its SQL update with.
package androidx.compose.runtime.changelist;

public final class c_2 {
    public static String i(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
