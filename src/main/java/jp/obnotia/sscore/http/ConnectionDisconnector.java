/*
 * Disconnects every HttpURLConnection held in an HttpClient's connections collection, then empties
 * that collection, logging each failure to the default logger.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.Iterator;

import jp.obnotia.sscore.logger.SSCoreLogger;

public final class ConnectionDisconnector implements Runnable {
    public final HttpClient client;

    public ConnectionDisconnector(@NonNull final HttpClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        final SSCoreLogger logger = SSCoreLogger.DEFAULT;
        final HttpClient httpClient = this.client;
        final Iterator<HttpURLConnection> iterator = httpClient.connections.iterator();
        while (true) {
            while (iterator.hasNext()) {
                // A failing disconnect is logged and skipped, so the remaining connections are
                // still closed.
                try {
                    iterator.next().disconnect();
                } catch (Exception e) {
                    logger.error("Failed to disconnect.", e);
                }
            }

            // The collection is cleared after the loop, so a later run does not disconnect the
            // same connections again.
            httpClient.connections.clear();
            return;
        }
    }
}
