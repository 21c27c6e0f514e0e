/*
 * Checks that the video event builder writes its acquired ids as a JSON array and its click action
 * as an int in the request's JSON. videoClickAction is present as 0 when no click action was set.
 */
package net.nend.android.tracking;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class VideoEventRequestTest {

    @Test
    public void addsAcquiredIdsAndClickActionToTheEventJson() throws Exception {
        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(3, 5));
        VideoEventRequest.VideoEventBuilder builder = new VideoEventRequest.VideoEventBuilder()
                .setAcquiredIds(ids)
                .setVideoClickAction(2);
        JSONObject json = builder.build().toJson();
        assertEquals("[3,5]", json.getJSONArray("acquiredIds").toString());
        assertEquals(2, json.getInt("videoClickAction"));
        // A builder without setVideoClickAction still writes the key, and its value is 0.
        assertEquals(0, new VideoEventRequest.VideoEventBuilder().setAcquiredIds(ids).build().toJson()
                .getInt("videoClickAction"));
    }
}
