/*
 * An EventRequest that adds nothing to its base. It exists so that a concrete builder can produce
 * a plain event.
 */
package net.nend.android.tracking;

import androidx.annotation.NonNull;

import net.nend.android.event.EventRequest;

class SimpleEventRequest extends EventRequest {

    /**
     * Because the constructor is private, SimpleEventBuilder.build is the only way to create an
     * instance.
     */
    private SimpleEventRequest(@NonNull SimpleEventBuilder builder) {
        super(builder);
    }

    @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
    public static class SimpleEventBuilder extends EventBuilder<SimpleEventBuilder> {

        @NonNull
        @Override
        public EventRequest build() {
            return new SimpleEventRequest(this);
        }
    }
}
