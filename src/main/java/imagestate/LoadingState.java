package imagestate;

/**
 * An image that is loading, with the painter of its placeholder (null for none).
 */
public final class LoadingState {
    public final Object painter;

    public LoadingState(Object painter) {
        this.painter = painter;
    }
}
