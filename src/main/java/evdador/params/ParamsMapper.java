/*
 * Pairs an adapter class name with a way to build its parameter map from an entry's JSON.
 */
package evdador.params;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public interface ParamsMapper {
    String getClassName();

    HashMap toParams(JSONObject jsonObject) throws JSONException;
}
