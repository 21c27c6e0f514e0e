/*
 * Parses the fields every native ad response shares: vendor name, type, priority, a
 * prefix/key/value triple under "pkv", and two impression configs, one for lorlevik trackers and
 * one for vendor trackers. Subclasses add the asset. Any missing required key makes construction
 * throw JSONException, so no partly built response is returned.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAdResponse {

    public final String vendorName;
    public final String type;
    public final int priority;
    public final ImpressionConfig lorlevikImpression;
    public final ImpressionConfig vendorImpression;
    public final String pkvPrefix;
    public final String pkvKey;
    public final String pkvValue;

    /**
     * Holds one impression tracker's trigger type, delay, pixel ratio and tracker URLs as parsed
     * from the response; ViewabilityTracker is built from it.
     */
    public static class ImpressionConfig {

        public enum TriggerType {
            /**
             * The only trigger type; its value "0" also equals its ordinal, which parseImpression
             * relies on.
             */
            VIEWABLE_DETERMINE("0");

            TriggerType(@NonNull final String value) {
                this.value = value;
            }

            @NonNull
            public String getValue() {
                return value;
            }

            public final String value;
        }

        public final TriggerType triggerType;
        public final int viewableDelayMillis;
        public final float viewablePixelRatio;
        public final List<String> trackers;

        public ImpressionConfig(@NonNull final TriggerType triggerType,
                                final int viewableDelayMillis,
                                final float viewablePixelRatio,
                                @NonNull final List<String> trackers) {
            this.triggerType = triggerType;
            this.viewableDelayMillis = viewableDelayMillis;
            this.viewablePixelRatio = viewablePixelRatio;
            this.trackers = trackers;
        }

        public List<String> getTrackers() {
            return trackers;
        }

        public int getViewableDelayMillis() {
            return viewableDelayMillis;
        }

        public float getViewablePixelRatio() {
            return viewablePixelRatio;
        }
    }

    public abstract Asset getAsset();

    /**
     * Expects "vendorName", "type", "priority", "imp" holding "lorlevikImp" and "vendorImp", and
     * "pkv" holding "p", "k" and "v".
     */
    public NativeAdResponse(@NonNull final JSONObject responseJson) throws JSONException {
        vendorName = responseJson.getString("vendorName");
        type = responseJson.getString("type");
        // getInt accepts an int or a numeric value it can convert, and throws JSONException
        // otherwise.
        priority = responseJson.getInt("priority");
        // Both configs come from the same "imp" object and go through the same trigger type check.
        lorlevikImpression = parseImpression(responseJson.getJSONObject("imp").getJSONObject("lorlevikImp"));
        vendorImpression = parseImpression(responseJson.getJSONObject("imp").getJSONObject("vendorImp"));
        // All three pkv strings are required; each is read from the "pkv" object by its one-letter
        // key.
        pkvPrefix = responseJson.getJSONObject("pkv").getString("p");
        pkvKey = responseJson.getJSONObject("pkv").getString("k");
        pkvValue = responseJson.getJSONObject("pkv").getString("v");
    }

    @NonNull
    public final ImpressionConfig parseImpression(@NonNull final JSONObject imp) throws JSONException {
        final int triggerType = imp.getInt("triggerType");

        // Only trigger type 0 is accepted: a triggerType of 1, for example, becomes "1", fails to
        // match "0", and throws JSONException.
        if (!ImpressionConfig.TriggerType.VIEWABLE_DETERMINE.getValue().equals(String.valueOf(triggerType))) {
            throw new JSONException("unsupported trigger type " + triggerType);
        }
        // Indexing values() by the integer works because the check above guarantees 0, the ordinal
        // of VIEWABLE_DETERMINE.
        final ImpressionConfig.TriggerType imptriggetType = ImpressionConfig.TriggerType.values()[triggerType];
        final int viewableDelayMillis = imp.getInt("viewableDelayMillis");
        // The ratio is read as a string and parsed; a non-numeric value throws
        // NumberFormatException, not JSONException.
        final float viewablePixelRatio = Float.parseFloat(imp.getString("viewablePixelRatio"));
        final List<String> trackers = parseTrackers(imp.getJSONArray("imptrackers"));
        return new ImpressionConfig(imptriggetType, viewableDelayMillis, viewablePixelRatio, trackers);
    }

    @NonNull
    public final List<String> parseTrackers(@NonNull final JSONArray urls) throws JSONException {
        // Copies the JSON array in order into a new mutable list; an empty array gives an empty
        // list.
        final List<String> trackers = new ArrayList<>();
        for (int i = 0, l = urls.length(); i < l; i++) {
            trackers.add(urls.getString(i));
        }
        return trackers;
    }

    @NonNull
    public ImpressionConfig getLorlevikImpression() {
        return lorlevikImpression;
    }

    @NonNull
    public String getPkvKey() {
        return pkvKey;
    }

    @NonNull
    public String getPkvPrefix() {
        return pkvPrefix;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getPkvValue() {
        return pkvValue;
    }

    @NonNull
    public ImpressionConfig getVendorImpression() {
        return vendorImpression;
    }

    @NonNull
    public String getVendorName() {
        return vendorName;
    }
}
