/*
 * A Mode subclass whose shared INSTANCE is built with mode value 1.
 */
package json;

public final class ModeOne extends Mode {
    public static final ModeOne INSTANCE = new ModeOne(1);

    public ModeOne(int mode) { super(mode); }
}
