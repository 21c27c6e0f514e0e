// Stand-in for the maio SDK's video ad screen; the SDK itself is not rebuilt here.
package jp.maio.sdk.android;

import android.app.Activity;

public class AdFullscreenActivity extends Activity {
}
