/*
 * Reports the consent form's outcome: true when it closed without a FormError, false when one was
 * given, and nothing at all unless pxTrackingGetCallback returns true.
 */
package com.dorsatro.gameengine;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener
{
    @Override
    public void onConsentFormDismissed(FormError formError)
    {
        if (formError != null) {

            if (CommonFunction.getInstance().pxTrackingGetCallback())
                CommonFunction.onPXTrackingGrantConsentResult(false);

        } else {

            if (CommonFunction.getInstance().pxTrackingGetCallback())
                CommonFunction.onPXTrackingGrantConsentResult(true);
        }
    }
}
