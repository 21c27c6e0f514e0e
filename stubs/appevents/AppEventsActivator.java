// Stand-in for the Facebook SDK's app-events activation (here appevents): keeps which app was activated; no event is sent.
package appevents;

import android.app.Application;

public final class AppEventsActivator {
    public static volatile String activatedApplicationId;
    public static volatile boolean activated;

    private AppEventsActivator() {
    }

    public static void activateApp(Application application, String applicationId) {
        activatedApplicationId = applicationId;
        activated = true;
    }
}
