/*
 * An EventRequest whose JSON also carries the acquired ID list and the video click action.
 * VideoEventBuilder collects these two values along with the base fields, and the constructor
 * copies them out through the builder's static getters. The list reference itself is kept, so
 * later changes to the list passed to setAcquiredIds show up in toJson.
 */
package net.nend.android.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

import net.nend.android.event.EventRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoEventRequest extends EventRequest {

    @NonNull
    private final ArrayList<Integer> acquiredIds;
    private final int videoClickAction;

    public VideoEventRequest(@NonNull VideoEventBuilder builder) {
        super(builder);
        this.acquiredIds = VideoEventBuilder.getAcquiredIds(builder);
        // If setVideoClickAction was never called, the value is the int default 0.
        this.videoClickAction = VideoEventBuilder.getVideoClickAction(builder);
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // The two extra keys are added on top of the base fields. For example, ids [3, 7] and
        // action 1 add "acquiredIds":[3,7] and "videoClickAction":1.
        JSONObject json = super.toJson();
        json.put("acquiredIds", new JSONArray(acquiredIds));
        json.put("videoClickAction", videoClickAction);
        return json;
    }

    @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
    public static class VideoEventBuilder extends EventBuilder<VideoEventBuilder> {

        private ArrayList<Integer> acquiredIds;
        private int videoClickAction;

        @VisibleForTesting
        public static ArrayList<Integer> getAcquiredIds(@NonNull VideoEventBuilder b) {
            return b.acquiredIds;
        }

        @VisibleForTesting
        public static int getVideoClickAction(@NonNull VideoEventBuilder b) {
            return b.videoClickAction;
        }

        // Returns the builder so that setter calls can be chained before build.
        public VideoEventBuilder setAcquiredIds(@NonNull ArrayList<Integer> acquiredIds) {
            this.acquiredIds = acquiredIds;
            return this;
        }

        public VideoEventBuilder setVideoClickAction(int videoClickAction) {
            this.videoClickAction = videoClickAction;
            return this;
        }

        @NonNull
        @Override
        public EventRequest build() {
            return new VideoEventRequest(this);
        }
    }
}
