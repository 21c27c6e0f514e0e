package app.values;

/**
 * Holds what a deferred stop stops.
 */
public class StopTarget {
    public Stopper stopper;

    public interface Stopper {
        void stop();
    }
}
