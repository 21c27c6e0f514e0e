/*
 * Abstract holder with a default index of 0; loading the class runs a block that creates four
 * ThreadLocal objects in a local array.
 */
package timesource;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_INDEX = 0;

    static {
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
