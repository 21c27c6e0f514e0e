// Stands in for Play In-App Review's review manager (its obfuscated class). No Play Store runs here: the review flow has nothing to show and ends at once, as the store's does when no card is due; it fails only without an activity to show it over.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 {
    /** Launches the review flow. */
    public Task<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return activity == null ? Tasks.forException(new IllegalStateException("No activity to show the review flow."))
                : Tasks.forResult(null);
    }
}
