/*
 * Handles dialog button clicks, with mode choosing the action. Modes 0 and 1 hand the click to two
 * CommonFunction dialog helpers. Mode 2 reports granted tracking consent and any other mode
 * reports denial. Either report is made only when CommonFunction says a tracking callback is
 * registered.
 */
package com.dorsatro.gameengine;

import android.content.DialogInterface;

public final class ConsentDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ConsentDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0 -> CommonFunction.cancelAlertDialog(dialogInterface, i);
            case 1 -> CommonFunction.cancelDialog(dialogInterface, i);
            case 2 -> {
                boolean hasCallback = CommonFunction.getInstance().pxTrackingGetCallback();
                // Without a registered callback the click has no effect beyond closing the dialog.
                if (hasCallback) {
                    CommonFunction.onPXTrackingGrantConsentResult(true);
                }
            }
            default -> {
                boolean hasCallback = CommonFunction.getInstance().pxTrackingGetCallback();
                if (hasCallback) {
                    CommonFunction.onPXTrackingGrantConsentResult(false);
                }
            }
        }
    }
}
