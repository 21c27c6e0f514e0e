/*
 * Holds one fullscreen ad activity in a final field that is set once, at construction.
 */
package ads.maio;

import jp.maio.sdk.android.AdFullscreenActivity;

public final class ActivityHolder {
    public final AdFullscreenActivity activity;

    public ActivityHolder(AdFullscreenActivity activity) {
        this.activity = activity;
    }
}
