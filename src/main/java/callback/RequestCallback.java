package callback;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

import org.json.JSONObject;

/**
 * The answer to an ad request: the parsed response, or the error code of the failure.
 */
public interface RequestCallback {
    void onLoaded(JSONObject response);

    void onFailed(LorlevikErrorCode errorCode);
}
