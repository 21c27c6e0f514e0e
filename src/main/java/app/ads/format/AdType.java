/*
 * Three broad ad categories: display, interstitial and video.
 */
package app.ads.format;

public enum AdType {
    DISPLAY,
    INTERSTITIAL,
    VIDEO;

    private AdType() {
    }
}
