package jsonio;

import java.util.ArrayDeque;

/**
 * The shared pool of byte buffers that stream readers take and give back; total counts what it
 * holds.
 */
public final class Pools {
    public static final Pools bytes = new Pools();

    public final ArrayDeque<byte[]> arrays = new ArrayDeque<>();
    public int total;

    public synchronized byte[] take() {
        byte[] array = arrays.pollLast();
        if (array == null) {
            return new byte[8192];
        }
        total -= array.length / 2;
        return array;
    }
}
