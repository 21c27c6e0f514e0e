/*
 * Compares charsets or pairs, depending on kind. Kind 0 compares two charsets by their t1.v_2.m
 * values through wd.c_2.a. Any other kind compares the Float second values of two pairs, with b
 * passed before a, so the order runs opposite to kind 0's argument order.
 */
package client.plugins;

import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.Pair;

public final class ChargesetComparator implements Comparator {
    public final int kind;

    public ChargesetComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                return wd.c_2.a(t1.v_2.m((Charset) a), t1.v_2.m((Charset) b));
            default:
                return wd.c_2.a((Float) ((Pair) b).getSecond(), (Float) ((Pair) a).getSecond());
        }
    }
}
