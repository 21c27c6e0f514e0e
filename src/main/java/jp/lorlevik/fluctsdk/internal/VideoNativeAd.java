/*
 * Parses a video ad response, adding a VideoAsset read from the "asset" object to the shared base
 * fields; NativeAdFactory builds it when that asset has a "vasttag" string.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoNativeAd extends NativeAdResponse {

    @NonNull
    public final VideoAsset videoAsset;

    public VideoNativeAd(@NonNull JSONObject responseJson) throws JSONException {
        super(responseJson);
        this.videoAsset = new VideoAsset(responseJson.getJSONObject("asset"));
    }

    @Override
    @NonNull
    public VideoAsset getAsset() {
        return videoAsset;
    }
}
