package clocks;

/**
 * A source of the time in milliseconds.
 */
public interface Clock {
    long getTime();
}
