package adkit;

import adevents.AdEventListener;

/**
 * Holds the app's listener, which ad events reach on the main thread.
 */
public final class AdListenerProxy {
    public final AdEventListener listener;

    public AdListenerProxy(AdEventListener listener) {
        this.listener = listener;
    }
}
