// Stand-in for an ironSource SDK internal (R8-renamed) that takes a time value; there is no SDK behind it here.
package com.ironsource;

public final class Va {
    public static void n(Va target, long value) {
    }
}
