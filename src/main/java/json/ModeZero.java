/*
 * A Mode subclass whose shared INSTANCE is built with mode value 0.
 */
package json;

public final class ModeZero extends Mode {

    public static final ModeZero INSTANCE = new ModeZero(0);


    public ModeZero(int mode) { super(mode); }
}
