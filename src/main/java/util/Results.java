package util;

/**
 * Takes a result that its caller does not use.
 */
public final class Results {
    private Results() {
    }

    public static void consume(Object result) {
    }
}
