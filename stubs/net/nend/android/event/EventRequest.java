// Stand-in for nend's event request base (net.nend.android.event): built from a builder; its JSON has no fields of its own.
package net.nend.android.event;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventRequest {
    protected EventRequest(EventBuilder<?> builder) {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    public abstract static class EventBuilder<T extends EventBuilder<T>> {
        public abstract EventRequest build();
    }
}
