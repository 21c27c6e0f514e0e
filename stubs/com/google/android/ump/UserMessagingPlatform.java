// Stands in for Google's User Messaging Platform. No consent service is reached here: the update succeeds and no form is required, unless a test's own call sets updateError (the update fails), or formRequired (the form shows and is dismissed at once, with formError when one is set).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    /** Set by a test: the consent-information update fails with it. */
    public static FormError updateError;
    /** Set by a test: the user must see the consent form. */
    public static boolean formRequired;
    /** Set by a test: the error the consent form is dismissed with. */
    public static FormError formError;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return (activity, parameters, successListener, failureListener) -> {
            if (updateError != null) {
                failureListener.onConsentInfoUpdateFailure(updateError);
            } else {
                successListener.onConsentInfoUpdateSuccess();
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(formRequired ? formError : null);
    }
}
