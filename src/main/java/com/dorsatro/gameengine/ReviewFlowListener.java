/*
 * Handles two unrelated task results, and payload's type depends on the role. As a completion
 * listener, payload is a b_2: on success it calls manager.a with the current activity and the
 * ReviewInfo, then attaches CallbackDispatcher 17 for completion and 18 for failure to the
 * returned task. As a success listener, payload is a String, which goes to pxPlayOnSaveCloudData
 * when the task succeeds with SnapshotMetadata and pxPlayGetCallback returns true.
 */
package com.dorsatro.gameengine;

import android.app.Activity;

import com.dorsatro.candymaker2x.SmartApplication;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b_2;

public final class ReviewFlowListener implements OnCompleteListener, OnSuccessListener
{
    public final Object payload;


    public ReviewFlowListener(Object data)
    {
        payload = data;
    }

    // OnCompleteListener...

    @Override
    public void onComplete(Task task)
    {
        // Passing any other payload type in this role makes the cast throw ClassCastException.
        b_2 manager = (b_2) payload;

        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            Activity activity = SmartApplication.getInstance().getActivity();
            Task flow = manager.a(activity, reviewInfo);

            flow.addOnCompleteListener(new CallbackDispatcher(17))
                    .addOnFailureListener(new CallbackDispatcher(18));

        } else {

            // The literal "null" stays in the message when the task carries no exception.
            String errorMessage = "null";

            Throwable throwable = task.getException();
            if (throwable != null)
                errorMessage = throwable.getMessage();

            if (CommonFunction.getInstance().pxReviewGetCallback()) {

                CommonFunction.onPXReviewFailed("Request review flow failed. "
                                                      + "Error " + errorMessage + ".");
            }
        }
    }

    // OnSuccessListener...

    @Override
    public void onSuccess(Object result)
    {
        String jsonData = (String) payload;
        SnapshotMetadata snapshotMetadata = (SnapshotMetadata) result;

        if (CommonFunction.getInstance().pxPlayGetCallback())
            CommonFunction.pxPlayOnSaveCloudData(jsonData);
    }
}
