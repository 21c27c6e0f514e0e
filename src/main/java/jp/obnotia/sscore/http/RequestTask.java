/*
 * Runs one request for an SSCoreHttpClient in one of two ways, selected by kind. Kind 0 treats the
 * owner as an HttpClient, performs the request synchronously on the calling thread and hands the
 * result to the listener. Any other kind treats the owner as an SSCoreHttpAggregation: it files
 * the listener under the request URL and starts a request through the aggregation's client only
 * when none is already in flight.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import jp.obnotia.sscore.adrequest.AdRequestCallback;
import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Result;

// kindが0の場合はHttpClientでリクエストを実行し、それ以外はSSCoreHttpAggregationでリクエストを集約する
public final class RequestTask implements Runnable {
    public final SSCoreHttpClient owner;
    public final SSCoreHttpRequest request;
    public final SSCoreHttpClient.OnRequestCompleteListener listener;
    public final int kind;

    public RequestTask(
            @NonNull final SSCoreHttpClient owner,
            @NonNull final SSCoreHttpRequest request,
            @Nullable final SSCoreHttpClient.OnRequestCompleteListener listener,
            final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final SSCoreHttpClient.OnRequestCompleteListener listener = this.listener;
        final SSCoreHttpRequest request = this.request;
        final SSCoreHttpClient owner = this.owner;
        switch (kind) {
            case 0:
                final HttpClient httpClient = (HttpClient) owner;
                final ExecutorService service = HttpClient.executorService;
                httpClient.getClass();
                SSCoreLogger.DEFAULT.debug("HTTP request is starting...");

                // This call blocks until performRequest returns, using the request's own
                // retryCount. With a null listener the result is discarded.
                final Result<SSCoreHttpResponse> result = httpClient.performRequest(request, request.retryCount);
                if (listener != null) {
                    listener.onRequestCompleted(result);
                }
                break;
            default:
                final SSCoreHttpAggregation aggregation = (SSCoreHttpAggregation) owner;
                aggregation.logger.ifPresent(
                        new AggregationLogConsumer(request, 0)
                );

                // Listeners are grouped by the URL's string form. The first listener for a URL
                // creates its list, and later ones for that URL are appended in arrival order. A
                // null listener is not registered, but the request still proceeds.
                if (listener != null) {
                    List<SSCoreHttpClient.OnRequestCompleteListener> listeners = aggregation.listeners.get(request.url.toString());
                    if (listeners == null) {
                        listeners = new ArrayList<SSCoreHttpClient.OnRequestCompleteListener>();
                        aggregation.listeners.put(request.url.toString(), listeners);
                    }
                    listeners.add(listener);
                }

                // 既にリクエスト中であれば、新たなリクエストは行わない
                if (aggregation.isRequesting) {
                    // isRequesting is one flag for the whole aggregation rather than one per URL,
                    // so a request arriving while any request is in flight, even for another URL,
                    // is only logged as aggregated.
                    aggregation.logger.ifPresent(
                            new AggregationLogConsumer(request, 1)
                    );
                    return;
                }

                // The flag is set before client.request, so a task run while this request is
                // pending sees it and does not start a second request.
                aggregation.isRequesting = true;
                aggregation.client.request(request, new AdRequestCallback(
                        2,
                        aggregation,
                        request
                ));
                return;
        }
    }
}
