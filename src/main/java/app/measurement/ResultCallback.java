/*
 * Receives a finished request's outcome; a kind 1 LogEventTask calls it when run.
 */
package app.measurement;

import java.util.Map;

public interface ResultCallback {
    void onResult(String name, int code, Throwable error, byte[] data, Map extras);
}
