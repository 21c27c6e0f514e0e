/*
 * LogEventSendTask calls onFinished once each time a send pass ends, whether it succeeded, failed
 * or found nothing.
 */
package log.event;

public interface FinishCallback {
    void onFinished();
}
