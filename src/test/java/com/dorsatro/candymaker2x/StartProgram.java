/*
 * Prints the state of the app's main parts after a full start. This covers the current activity,
 * the ads layer and its parent, the notification channel, the migration flag, the billing
 * connection, Play Games sign-in, the advertising id and the recorded engine callbacks. The test
 * then tears the activity down and prints the current activity that is left. It asserts nothing,
 * so it fails only if a step throws.
 */
package com.dorsatro.candymaker2x;

import android.app.NotificationManager;
import android.content.Context;

import com.dorsatro.gameengine.BillingManager;
import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.GamesManager;
import com.dorsatro.gameengine.ShadowCommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program in its host: Robolectric launches AppActivity under SmartApplication, runs
 * it through its lifecycle and prints what the app did. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        // Sending ShadowLog to standard output makes the app's log lines appear among the printed
        // state.
        ShadowLog.stream = System.out;
        SmartApplication app = SmartApplication.getInstance();
        System.out.println("application: " + app.getClass().getName());

        // After setup the activity has been resumed, so everything printed below reflects a
        // running activity.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        System.out.println("activity resumed: " + activity + " (current: " + (app.getActivity() == activity) + ")");
        // getParent is called on the ads layout directly, so the run throws if start-up left no
        // ads layer.
        System.out.println("ads layer: " + app.getAdsLayout() + " on " + app.getAdsLayout().getParent());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        System.out.println("notification channel: "
                + manager.getNotificationChannel(activity.getString(R.string.notificationChannelId)));
        System.out.println("preferences migrated: " + activity.getSharedPreferences("AXPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("KEY_AX_PREF_MIGRATED", false));

        System.out.println("store connected: " + BillingManager.getInstance().billingClient.isReady());
        System.out.println("Play Games signed in: " + GamesManager.getInstance().signedIn);
        System.out.println("advertising id: " + CommonFunction.getInstance().getSystemADID());
        System.out.println("engine callbacks: " + ShadowCommonFunction.calls);

        // After destroy, the printed current activity shows whether the activity removes itself
        // from the application.
        controller.pause().stop().destroy();
        System.out.println("activity destroyed; current activity: " + app.getActivity());
    }
}
