package request;

import ad.core.HttpResponse;

import callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad request of a group and unit; its response is read as JSON and handed to the callback.
 */
public final class AdRequest {
    public final String groupId;
    public final String unitId;
    public final RequestCallback callback;

    public AdRequest(String groupId, String unitId, RequestCallback callback) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.callback = callback;
    }

    public void handleResponse(HttpResponse response) throws JSONException {
        callback.onLoaded(new JSONObject(response.body));
    }
}
