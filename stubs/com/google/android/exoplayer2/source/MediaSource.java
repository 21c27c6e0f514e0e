// Stand-in for ExoPlayer 2's MediaSource: the id of a media period.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    /**
     * Unlike ExoPlayer's MediaPeriodId, which compares by value, this stub has no equals or
     * hashCode, so two ids match only when they are the same object.
     */
    final class MediaPeriodId {
        public final Object periodUid;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }
    }
}
