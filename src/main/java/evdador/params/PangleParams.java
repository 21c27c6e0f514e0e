/*
 * Maps Pangle rewarded video entries by copying every value of the entry's data object as a string
 * and adding use_texture_view, "true" or "false" from the device check.
 */
package evdador.params;

import java.util.HashMap;
import java.util.Iterator;

import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.DeviceDetector;

import org.json.JSONException;
import org.json.JSONObject;

public final class PangleParams implements ParamsMapper {

    /**
     * Created once per mapper and reused for every toParams call.
     */
    public final DeviceDetector detector = new DeviceDetector();

    @Override
    public String getClassName() {
        return AdNetwork.PANGLE.getRewardedVideoClassName();
    }

    @Override
    public HashMap toParams(JSONObject json) throws JSONException {
        final HashMap map = new HashMap();

        final Iterator<String> keys = json.getJSONObject("data").keys();

        while (keys.hasNext()) {
            final String next = keys.next();
            map.put(next, json.getJSONObject("data").getString(next));
        }

        // Put after the copy loop, so it overrides any use_texture_view key coming from data.
        map.put("use_texture_view", Boolean.toString(detector.isPixelDevice()));

        return map;
    }
}
