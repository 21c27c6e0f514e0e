/*
 * Single-method callback that receives a built AdEventBuilder through onLogEvent.
 */
package log.event;

public interface LogEventCallback {
    void onLogEvent(AdEventBuilder adEventBuilder);
}
