/*
 * Seven ad formats: banner sizes, full-screen placements and in-stream video.
 */
package app.ads.format;

public enum AdSize2 {
    BANNER,
    MREC,
    LEADERBOARD,
    BANNER_SMART,
    INTERSTITIAL,
    REWARDED_VIDEO,
    INSTREAM_VIDEO;

    private AdSize2() {
    }
}
