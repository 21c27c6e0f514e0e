/*
 * A HashMap of request parameters filled by one of four constructors. One reads device and
 * platform fields from DeviceInfo and Build. One reads ad delivery fields from an AdResponse plus
 * a device JSON object. The other two make an empty map or copy another map's entries.
 */
package analytics.params;

import android.os.Build;

import com.facebook.internal.n0_2;

import java.util.HashMap;
import java.util.Map;

import ads.delivery.AdResponse;
import ads.delivery.MediaConfig;

import device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultParams extends HashMap
{
    public DefaultParams()
    {
        this.put("plt", "android");
        this.put("appid", DeviceInfo.appId);
        this.put("lang", DeviceInfo.language);
        this.put("dvbrnd", Build.BRAND);
        this.put("dvnm", Build.DEVICE);
        this.put("dpw", DeviceInfo.displayWidth);
        this.put("dph", DeviceInfo.displayHeight);
        this.put("osv", Build.VERSION.RELEASE);
        this.put("dpr", DeviceInfo.pixelRatio);
        this.put("gaid", DeviceInfo.advertisingId);
        // networkStatus is read once, when the map is built, so the entry does not follow later
        // network changes.
        this.put("nws", DeviceInfo.networkStatus());
        this.put("sdkv", "1.1.16");
    }

    public DefaultParams(final n0_2 requestData, final JSONObject deviceInfoJson)
    {
        // requestData.b must hold an AdResponse, or the cast throws ClassCastException.
        final AdResponse responseData = (AdResponse) requestData.b;
        this.put("zoneEid", responseData.zone.eid);
        this.put("device", deviceInfoJson);
        this.put("campaignId", responseData.creative.campaignId);
        this.put("creativeId", responseData.creative.creativeId);

        final MediaConfig configData = responseData.media;
        JSONObject mediaJsonObject = new JSONObject();
        try
        {
            // Both stored JSON strings are parsed here and can throw JSONException. The parsed
            // zone becomes the single element of zones, at index 0.
            final JSONObject config_zoneJson = new JSONObject(configData.zone.zoneJson);
            final JSONArray zonesJson = new JSONArray();
            final JSONObject configSettingsJson = new JSONObject(configData.settings.settingsJson);
            zonesJson.put(0, config_zoneJson);
            mediaJsonObject.put("defaultZoneEid", configData.defaultZoneEid);
            mediaJsonObject.put("adDeliverTest", configData.adDeliverTest);
            mediaJsonObject.put("settings", configSettingsJson);
            mediaJsonObject.put("zones", zonesJson);
        }
        catch (JSONException ignored)
        {
            // Any JSON failure discards whatever was already added, so media is stored as null
            // rather than as a partial object.
            mediaJsonObject = null;
        }
        this.put("media", mediaJsonObject);
    }

    /**
     * The int argument is ignored, and the map starts empty.
     */
    public DefaultParams(int ignored)
    {
    }

    public DefaultParams(Map map)
    {
        super(map);
    }
}
