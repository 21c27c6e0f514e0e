/*
 * Routes one request to one of four SSCoreHttpAggregation log methods, chosen by a numeric kind
 * fixed at construction, and serves as the consumer handed to an optional logger.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

// kindに応じてSSCoreHttpAggregationのログ出力を呼び分ける
public final class AggregationLogConsumer implements Optional.Consumer {
    public final int kind;
    public final SSCoreHttpRequest request;

    public AggregationLogConsumer(@NonNull final SSCoreHttpRequest request, final int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final SSCoreHttpRequest request = this.request;
        // Kind 0 logs receipt, 1 logs aggregation and 2 logs completion, while any other value,
        // such as 3, goes to the failure log. The argument must be an SSCoreLogger, or the cast
        // throws.
        switch (kind) {
            case 0:
                SSCoreHttpAggregation.logRequestReceived(request, (SSCoreLogger) o);
                break;
            case 1:
                SSCoreHttpAggregation.logRequestAggregated(request, (SSCoreLogger) o);
                break;
            case 2:
                SSCoreHttpAggregation.logRequestCompleted(request, (SSCoreLogger) o);
                break;
            default:
                SSCoreHttpAggregation.logRequestFailed(request, (SSCoreLogger) o);
                break;
        }
    }
}
