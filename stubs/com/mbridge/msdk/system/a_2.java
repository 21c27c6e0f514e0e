// Stand-in for a Mintegral SDK internal that g.java hands a flag to; there is nothing behind it here.
package com.mbridge.msdk.system;

public final class a_2 {
    public static void d(a_2 target, boolean flag) {
    }
}
