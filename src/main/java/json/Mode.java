package json;

/**
 * A shared mode object that carries its mode value.
 */
public abstract class Mode {
    public final int mode;

    protected Mode(int mode) {
        this.mode = mode;
    }
}
