/*
 * Robolectric tests for the review request, the consent request and the two kinds of alert dialog,
 * run inside a started AppActivity. ShadowCommonFunction records each engine callback as its name
 * followed by its arguments. Static switches on b_2 and UserMessagingPlatform choose each outcome,
 * and they are reset after every test so that a failure set in one test cannot leak into the next.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dorsatro.candymaker2x.AppActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.b_2;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCommonFunction.class)
public class ConsentReviewDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The activity is built before the recorder is cleared, so anything it reports while
        // starting is dropped.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowCommonFunction.calls.clear();
        // Both callback flags are set on the shared instance; the expected lists below assume the
        // review and tracking callbacks reach the recorder.
        CommonFunction.getInstance().pxTrackingCallback = true;
        CommonFunction.getInstance().pxReviewCallback = true;
    }

    @After
    public void resetStandIns() {
        b_2.launchFails = false;
        UserMessagingPlatform.updateError = null;
        UserMessagingPlatform.formRequired = false;
        UserMessagingPlatform.formError = null;
    }

    /** Clicks a button of the dialog on screen; the dialog handles the click on the main looper. */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theEngineAsksForAReview() {
        CommonFunction.pxReviewRequest();
        CommonFunction.pxReviewRequest();
        b_2.launchFails = true;
        // Three requests give four callbacks: the two plain ones complete, and the one whose
        // launch fails reports completion and then the failure text.
        CommonFunction.pxReviewRequest();

        assertEquals(List.of("onPXReviewCompleted", "onPXReviewCompleted", "onPXReviewCompleted",
                "onPXReviewFailed The review flow could not be shown."), ShadowCommonFunction.calls);
    }

    @Test
    public void aFailedReviewRequestSaysWhy() {
        // The listener is driven directly with an already failed task; the exception message is
        // embedded in the failure text.
        new ReviewFlowListener(new b_2()).onComplete(Tasks.forException(new Exception("Play Store not found")));

        assertEquals(List.of("onPXReviewFailed Request review flow failed. Error Play Store not found."),
                ShadowCommonFunction.calls);
    }

    @Test
    public void theEngineAsksForConsent() {
        CommonFunction.pxTrackingRequestConsent();
        // Once a form is required, its form error turns the result into a refusal; the third call
        // adds an update error while formError is still set, and it is refused as well.
        UserMessagingPlatform.formRequired = true;
        UserMessagingPlatform.formError = new FormError(1, "Form unavailable.");
        CommonFunction.pxTrackingRequestConsent();
        UserMessagingPlatform.updateError = new FormError(2, "No network.");
        CommonFunction.pxTrackingRequestConsent();

        assertEquals(List.of("onPXTrackingGrantConsentResult true", "onPXTrackingGrantConsentResult false",
                "onPXTrackingGrantConsentResult false"), ShadowCommonFunction.calls);
    }

    @Test
    public void theGamesConsentDialogGrantsRefusesOrCloses() {
        // Each button ends one dialog, but the neutral one only dismisses it, so three dialogs
        // leave only two results.
        CommonFunction.pxTrackingShowConsentDialog("Ads", "May we show personalised ads?", "Yes", "No", "Later");
        assertEquals("May we show personalised ads?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        CommonFunction.pxTrackingShowConsentDialog("Ads", "May we show personalised ads?", "Yes", "No", "Later");
        click(AlertDialog.BUTTON_NEGATIVE);
        CommonFunction.pxTrackingShowConsentDialog("Ads", "May we show personalised ads?", "Yes", "No", "Later");
        AlertDialog closed = click(AlertDialog.BUTTON_NEUTRAL);

        assertFalse(closed.isShowing());
        assertEquals(List.of("onPXTrackingGrantConsentResult true", "onPXTrackingGrantConsentResult false"),
                ShadowCommonFunction.calls);
    }

    @Test
    public void anAlertOpensItsUrlOrCloses() {
        CommonFunction.showUrlAlert("Update", "A new version is out.", "https://example.com/app", "Update", "Later");
        AlertDialog opened = click(AlertDialog.BUTTON_POSITIVE);

        // Positive opens the link through an ACTION_VIEW intent on the activity and dismisses the
        // dialog.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/app", started.getDataString());
        assertFalse(opened.isShowing());

        CommonFunction.showUrlAlert("News", "A new event starts today.", "https://example.com/news", "Read", "Close");
        AlertDialog closed = click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(closed.isShowing());
        // Negative dismisses the dialog without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
