/*
 * Completion listener for HTTP requests whose behaviour is chosen by an integer kind, with two
 * untyped slots whose meaning depends on that kind. Kind 0 hands the result to
 * AdClient.handleAdResponse together with a Function2 and the client. Kind 1 turns the HTTP result
 * into a cloud-logger result and completes a Completable. Any other kind finishes an aggregated
 * request: it clears the aggregation's requesting flag and passes the result to every listener
 * waiting on the same URL.
 */
package jp.obnotia.sscore.adrequest;

import java.util.List;

import jp.obnotia.sscore.cloudlogger.SSCoreCloudLoggerException;
import jp.obnotia.sscore.http.AggregationLogConsumer;
import jp.obnotia.sscore.http.SSCoreHttpAggregation;
import jp.obnotia.sscore.http.SSCoreHttpClient;
import jp.obnotia.sscore.http.SSCoreHttpException;
import jp.obnotia.sscore.http.SSCoreHttpRequest;
import jp.obnotia.sscore.sequence.Completable;
import jp.obnotia.sscore.type.Result;

import kotlin.jvm.functions.Function2;

public final class AdRequestCallback implements SSCoreHttpClient.OnRequestCompleteListener {

    /**
     * Selects the branch in onRequestCompleted, and the casts applied to first and second follow
     * from it, so a kind that does not match the stored objects throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AdRequestCallback(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onRequestCompleted(Result result) {
        switch (kind) {

            // Ad request callback
            case 0: {
                final Function2 handleResponse = (Function2) first;
                final AdClient client = (AdClient) second;

                AdClient.handleAdResponse(handleResponse, client, result);
                break;
            }

            // Cloud logger callback
            case 1: {
                // Only second is read in this branch; first is ignored.
                final Completable completable = (Completable) second;

                // Convert the HTTP result into a cloud logger result
                final Result converted;
                // An error wins over data, and an exception whose message is null is reported as
                // Unknown error.
                if (result.error.isPresent()) {
                    final String message = ((SSCoreHttpException) result.error.forced()).getMessage();
                    converted = Result.failure(new SSCoreCloudLoggerException(message == null ? "Unknown error" : message));
                } else {
                    // A result with neither an error nor data is completed as a failure, not as an
                    // empty success.
                    converted = result.data.isPresent() ? Result.success(result.data.forced())
                            : Result.failure(new SSCoreCloudLoggerException("No response data"));
                }
                completable.onComplete(converted);
                break;
            }

            // Http aggregation callback
            default: {
                final SSCoreHttpAggregation aggregation = (SSCoreHttpAggregation) first;
                final SSCoreHttpRequest httpRequest = (SSCoreHttpRequest) second;

                aggregation.logger.ifPresent(new AggregationLogConsumer(httpRequest, 2));

                // Cleared before the waiting listeners run, so they already see the aggregation as
                // no longer requesting.
                aggregation.isRequesting = false;

                // Waiting listeners are grouped by the request URL string; when that key is
                // absent, a separate log event is recorded and nobody is notified.
                if (aggregation.pendingListeners.containsKey(httpRequest.url.toString())) {
                    List<SSCoreHttpClient.OnRequestCompleteListener> listeners =
                            (List<SSCoreHttpClient.OnRequestCompleteListener>) aggregation.pendingListeners.get(httpRequest.url.toString());
                    if (listeners != null) {
                        for (SSCoreHttpClient.OnRequestCompleteListener listener : listeners) {
                            listener.onRequestCompleted(result);
                        }
                        // The entry is removed only after every listener has run, and only when
                        // the stored list is non-null; a key mapped to null stays in the map.
                        aggregation.pendingListeners.remove(httpRequest.url.toString());
                    }
                } else {
                    aggregation.logger.ifPresent(new AggregationLogConsumer(httpRequest, 3));
                }
                break;
            }

        }
    }
}
