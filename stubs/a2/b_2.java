// Stand-in for Guava's Preconditions under an R8-renamed name, over the real Guava.
package a2;

import com.google.common.base.Preconditions;

public final class b_2 {
    private b_2() {
    }

    public static void h(boolean expression, String message) {
        Preconditions.checkArgument(expression, message);
    }

    public static void q(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
