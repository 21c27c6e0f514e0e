// Stand-in for ExoPlayer 2's ads-media-source prepare listener (R8-named): the ads source it reports to.
package com.google.android.exoplayer2.source.ads;

public final class d {
    public final Source b;

    public d(Source source) {
        this.b = source;
    }

    public abstract static class Source {
        public Loader adsLoader;
    }

    public interface Loader {
        void handlePrepareComplete(Source source, int adGroupIndex, int adIndexInAdGroup);
    }
}
