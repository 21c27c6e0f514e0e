package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b_2;
import com.google.android.ump.FormError;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonFunction.class)
public class ConsentReviewDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowCommonFunction.calls.clear();
        CommonFunction.getInstance().pxTrackingCallback = true;
        CommonFunction.getInstance().pxReviewCallback = true;
    }

    /** Clicks the dialog's button; the dialog handles the click on the main looper. */
    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog show(DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("?")
                .setPositiveButton("OK", listener).create();
        dialog.show();
        return dialog;
    }

    @Test
    public void consentIsGrantedWhenTheFormIsDismissedOrTheDialogAllows() {
        new ConsentFlowListener(activity, 0).onConsentInfoUpdateSuccess();
        new ConsentFormDismissListener().onConsentFormDismissed(new FormError(1, "Form unavailable."));
        new CallbackDispatcher(0).onConsentInfoUpdateFailure(new FormError(2, "No network."));
        click(show(new ConsentDialogListener(2)));
        click(show(new ConsentDialogListener(3)));

        assertEquals(List.of("onPXTrackingGrantConsentResult true", "onPXTrackingGrantConsentResult false",
                "onPXTrackingGrantConsentResult false", "onPXTrackingGrantConsentResult true",
                "onPXTrackingGrantConsentResult false"), ShadowCommonFunction.calls);
    }

    @Test
    public void theDialogsOtherButtonsCloseItSilently() {
        boolean[] canceled = {false};
        AlertDialog alert = show(null);
        alert.setOnCancelListener(dialog -> canceled[0] = true);
        AlertDialog dialog = show(null);

        new ConsentDialogListener(0).onClick(alert, DialogInterface.BUTTON_NEUTRAL);
        new ConsentDialogListener(1).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(alert.isShowing());
        assertTrue(canceled[0]);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowCommonFunction.calls.isEmpty());
    }

    @Test
    public void inAppReviewCompletesOrReportsWhyItFailed() {
        new ReviewFlowListener(new b_2()).onComplete(Tasks.forResult(new ReviewInfo()));
        new ReviewFlowListener(new b_2()).onComplete(Tasks.forException(new Exception("Play Store not found")));

        assertEquals(List.of("onPXReviewCompleted",
                "onPXReviewFailed Request review flow failed. Error Play Store not found."), ShadowCommonFunction.calls);
    }

    @Test
    public void anAlertButtonOpensItsUrl() {
        AlertDialog alert = show(new DialogClickHandler("A new version is out.", "https://example.com/app", activity));

        click(alert);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app", opened.getDataString());
        assertFalse(alert.isShowing());
    }
}
