/*
 * Serves two roles for an activity. As a consent-info update listener, it shows the consent form
 * when one is required and hands dismissal to ConsentFormDismissListener. As a task success
 * listener, it launches the returned Intent for a result. mode only picks the request code: 9003
 * for mode 0 and 9004 otherwise.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.safedk.android.utils.Logger;

public final class ConsentFlowListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, OnSuccessListener
{
    public final int mode;
    public final Activity activity;


    public ConsentFlowListener(Activity caller, int val)
    {
        mode = val;
        activity = caller;
    }

    // ConsentInformation.OnConsentInfoUpdateSuccessListener...

    @Override
    public void onConsentInfoUpdateSuccess()
    {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener());
    }

    // OnSuccessListener...

    @Override
    public void onSuccess(Object result)
    {
        Intent intent;
        switch (mode) {

        case 0:
            // The result must be an Intent or null; anything else makes this cast throw
            // ClassCastException.
            intent = (Intent) result;
            safeStartActivityForResult(activity, intent, 9003);
            break;

        case 1:
            intent = (Intent) result;
            safeStartActivityForResult(activity, intent, 9004);
            break;

        default:
            intent = (Intent) result;
            safeStartActivityForResult(activity, intent, 9004);
            break;
        }
    }

    // Logs the call and skips it when there is no intent.
    public static void safeStartActivityForResult(Activity caller, Intent intent, int requestCode)
    {
        // The trace line is written before the null check, so it appears even when nothing is
        // launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;

        caller.startActivityForResult(intent, requestCode);
    }
}
