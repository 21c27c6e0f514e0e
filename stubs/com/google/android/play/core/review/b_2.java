// Stands in for Play In-App Review's review manager (its obfuscated class). No Play Store runs here: the review flow has nothing to show and ends at once, as the store's does when no card is due; it fails when a test's own call sets launchFails, or without an activity to show it over.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 {
    /** Set by a test: the review flow fails to launch. */
    public static boolean launchFails;

    /** Asks the store for a review card. */
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    /** Launches the review flow. */
    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return activity == null || launchFails
                ? Tasks.forException(new IllegalStateException("The review flow could not be shown."))
                : Tasks.forResult(null);
    }
}
