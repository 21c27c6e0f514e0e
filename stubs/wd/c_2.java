// Stand-in for Kotlin's comparison helpers (R8-renamed wd.c_2, compareValues), which no jar serves under this name.
package wd;

public final class c_2 {
    private c_2() {
    }

    /** Compares two values, a null one before any other. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int a(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
