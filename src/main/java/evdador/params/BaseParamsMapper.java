/*
 * Base for mappers that build adapter parameters from an ad entry in one of two ways, chosen by
 * mappingType; subclasses supply only the adapter class name.
 */
package evdador.params;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParamsMapper implements ParamsMapper {
    /** 0 reads the app and zone ids, any other value copies "data" and the pkv values. */
    public final int mappingType;

    public BaseParamsMapper(int mappingType) {
        this.mappingType = mappingType;
    }

    @Override
    public HashMap toParams(JSONObject json) throws JSONException {
        final HashMap map = new HashMap();

        switch (mappingType) {
            // Requires data.app_id, data.zone_id and the array data.all_zone_ids, and ignores
            // every other data key. The zone ids are kept in array order and joined with "," into
            // all_zone_ids_processed, e.g. ["z1","z2"] gives one string built from z1 and z2. An
            // empty array still yields an entry.
            case 0: {
                final JSONObject dataJsonOb = json.getJSONObject("data");
                map.put("app_id", dataJsonOb.getString("app_id"));
                map.put("zone_id", dataJsonOb.getString("zone_id"));
                final List<String> list = new LinkedList<>();
                final JSONArray jsonArray = dataJsonOb.getJSONArray("all_zone_ids");
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
                map.put("all_zone_ids_processed", LorlevikUtils.join(",", list));

                return map;
            }
            // Copies every data entry as a string and then adds p, k and v from pkv. These are put
            // last, so they replace data keys with the same names.
            default: {
                final Iterator<String> keys = json.getJSONObject("data").keys();

                while (keys.hasNext()) {
                    final String next = keys.next();
                    map.put(next, json.getJSONObject("data").getString(next));
                }

                map.put("p", json.getJSONObject("pkv").getString("p"));
                map.put("k", json.getJSONObject("pkv").getString("k"));
                map.put("v", json.getJSONObject("pkv").getString("v"));

                return map;
            }
        }
    }
}
