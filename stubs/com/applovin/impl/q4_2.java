// Stand-in for an AppLovin SDK internal that g.java hands a flag to; there is nothing behind it here.
package com.applovin.impl;

public final class q4_2 {
    public static void k(q4_2 target, boolean flag) {
    }
}
