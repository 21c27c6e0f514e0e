package com.dorsatro.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.candymaker2x.SmartApplication;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import adhost.AdHost;

/**
 * Starts the app as the launcher does and turns on the engine's ad callbacks, as the engine does
 * once its ad module is up; the ad stand-ins fill and play unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonFunction.class)
public abstract class AdsTestBase {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void startApp() {
        AdHost.reset();
        AppsFlyerLib.getInstance().adRevenue.clear();
        AppsFlyerLib.getInstance().adRevenueParameters.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        CommonFunction common = CommonFunction.getInstance();
        common.interstitialCallback = true;
        common.videoCallback = true;
        common.adsInitCallback = true;
        ShadowCommonFunction.calls.clear();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> calls() {
        return ShadowCommonFunction.calls;
    }

    static SmartApplication app() {
        return SmartApplication.getInstance();
    }
}
