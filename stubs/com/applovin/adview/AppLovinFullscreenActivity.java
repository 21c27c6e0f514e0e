// Stand-in for AppLovin's full-screen ad activity: the hand-offs DispatchRunnable makes; no AppLovin ad is shown here.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.impl.r2_2;

public class AppLovinFullscreenActivity extends Activity {
    public static void e(AppLovinFullscreenActivity activity, Long adDisplayTimeMs) {
    }

    public static void f(AppLovinFullscreenActivity activity, r2_2 presenter) {
    }
}
