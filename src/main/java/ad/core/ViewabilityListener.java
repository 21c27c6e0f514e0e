/*
 * Single no-argument callback that ViewabilityTracker stores as its callback.
 */
package ad.core;

public interface ViewabilityListener {

    void onViewReady();
}
