package jp.lorlevik.fluctsdk.shared.logevent;

import android.os.AsyncTask;

/**
 * An AsyncTask of the SDK, tagged with the feature it serves.
 */
public abstract class LorlevikAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * The SDK features that run background tasks.
     */
    public enum Feature {
        AD_SERVER_REQUEST,
        IMAGE_DOWNLOAD,
        XML_PARSE_URL,
        LOG_EVENT_RECORD,
        LOG_EVENT_SEND,
        VIDEO_CLEANER
    }

    public final Feature feature;

    public LorlevikAsyncTask(Feature feature) {
        this.feature = feature;
    }
}
