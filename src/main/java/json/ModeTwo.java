/*
 * A Mode subclass whose shared INSTANCE is built with mode value 2.
 */
package json;

public final class ModeTwo extends Mode {
    public static final ModeTwo INSTANCE = new ModeTwo(2);

    public ModeTwo(int mode) { super(mode); }
}
