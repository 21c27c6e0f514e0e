/*
 * Builds a log event for one AdEventType, bound to a fixed logging URL. The builder first fills in
 * thirteen extra fields so that each key is already in the payload before any later setter runs.
 * Each id returned by OrdinalHelper.ordinals(13) picks its key in the switch, and the value for
 * that key is set at the end of each loop pass.
 */
package log.event;

import ad.view.OrdinalHelper;

import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;

import org.json.JSONObject;

public final class AdEventBuilder extends LogEventBuilder {
    public AdEventBuilder(AdEventType adEventType) {
        // Passes eventName, the wire string, rather than the enum constant's name().
        super("https://logs.example/ncr/a", adEventType.eventName);
        int[] fieldIds = OrdinalHelper.ordinals(13);
        // Every extra field starts out as JSON null
        for (int fieldId : fieldIds) {
            String key = null;
            Object value = JSONObject.NULL;
            switch(fieldId) {
                case 1:
                    key = "vast_id";
                    break;
                case 2:
                    key = "vendor";
                    break;
                case 3:
                    key = "deliver_type";
                    break;
                case 4:
                    key = "media_type";
                    break;
                case 5:
                    key = "e_title";
                    break;
                case 6:
                    key = "e_description";
                    break;
                case 7:
                    key = "e_mainMedia";
                    break;
                case 8:
                    key = "e_icon";
                    break;
                case 9:
                    key = "e_adchoice";
                    break;
                case 10:
                    key = "e_buttonLabel";
                    break;
                case 11:
                    key = "e_advertiserName";
                    break;
                case 12:
                    key = "e_productName";
                    break;
                case 13:
                    key = "vast_error_code";
                    break;
                default:
                    // An id outside 1 to 13 reaches this line, and throwing null raises a
                    // NullPointerException, so the constructor never finishes with a partly filled
                    // set of keys.
                    throw null;
            }
            setParam(key, value);
        }
    }

    @Override
    public final LogEventBuilder getThis() {
        return this;
    }
}
