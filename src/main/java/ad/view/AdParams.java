package ad.view;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery parameters of an ad request; toString gives them as the JSON object the ad page
 * reads.
 */
public final class AdParams {
    public final String zoneId;
    public final String adKey;
    public final String mediaType;
    public final boolean testMode;

    public AdParams(String zoneId, String adKey, String mediaType, boolean testMode) {
        this.zoneId = zoneId;
        this.adKey = adKey;
        this.mediaType = mediaType;
        this.testMode = testMode;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("zoneId", zoneId).put("adKey", adKey).put("mediaType", mediaType)
                    .put("testMode", testMode).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
