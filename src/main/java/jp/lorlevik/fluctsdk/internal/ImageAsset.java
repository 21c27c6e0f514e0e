package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The asset of an image ad: its main image and the URL a click opens.
 */
public class ImageAsset extends Asset {

    @NonNull
    public final String mainImageUrl;
    @Nullable
    public final String clickUrl;

    public ImageAsset(@NonNull JSONObject assetJson) throws JSONException {
        super(assetJson);
        mainImageUrl = assetJson.getString("mainImageUrl");
        clickUrl = optString(assetJson, "clickUrl");
    }

    @NonNull
    public String getMainImageUrl() {
        return mainImageUrl;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }
}
