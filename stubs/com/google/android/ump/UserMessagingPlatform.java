// Stands in for Google's User Messaging Platform. No consent service is reached here, so no form is ever required: the listener hears at once that there is nothing to show.
package com.google.android.ump;

import android.app.Activity;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
