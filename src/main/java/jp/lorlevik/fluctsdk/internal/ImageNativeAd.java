/*
 * Parses an ad response whose "asset" object describes a static image, adding an ImageAsset to the
 * base response fields; a missing "asset" throws JSONException.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageNativeAd extends NativeAdResponse {

    @NonNull
    public final ImageAsset imageAsset;

    public ImageNativeAd(@NonNull final JSONObject responseJson) throws JSONException {
        super(responseJson);
        this.imageAsset = new ImageAsset(responseJson.getJSONObject("asset"));
    }

    @Override
    @NonNull
    public ImageAsset getAsset() {
        return imageAsset;
    }
}
