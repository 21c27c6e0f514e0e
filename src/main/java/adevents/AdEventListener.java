package adevents;

import adkit.Ad;

/**
 * An ad's events, from load to close.
 */
public interface AdEventListener {
    void onAdLoaded(Ad ad);

    void onAdFailedToLoad(Ad ad);

    void onAdOpen(Ad ad);

    void onImpressionFired(Ad ad);

    void onAdClicked(Ad ad);

    void onVideoCompleted(Ad ad);

    void onAdError(Ad ad);

    void onAdClosed(Ad ad);
}
