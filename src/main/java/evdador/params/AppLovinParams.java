/*
 * Maps AppLovin rewarded video entries: every value of the entry's data object is copied as a
 * string, and then sdk_key is set to a fixed value that replaces any sdk_key from data.
 */
package evdador.params;

import java.util.HashMap;
import java.util.Iterator;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLovinParams implements ParamsMapper {

    @Override
    public String getClassName() {
        return AdNetwork.APP_LOVIN.getRewardedVideoClassName();
    }

    @Override
    public HashMap toParams(JSONObject json) throws JSONException {
        final HashMap map = new HashMap();

        // data must be present and be an object, or JSONException is thrown.
        final Iterator<String> keys = json.getJSONObject("data").keys();

        while (keys.hasNext()) {
            final String next = keys.next();
            map.put(next, json.getJSONObject("data").getString(next));
        }

        map.put("sdk_key",
                "YOUR_APPLOVIN_SDK_KEY");

        return map;
    }
}
