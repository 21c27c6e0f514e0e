// Stand-in for fluct's rewarded-video settings (here jp.lorlevik.fluctsdk): which networks it may use, test and debug modes.
package jp.lorlevik.fluctsdk;

public final class LorlevikRewardedVideoSettings {
    private final boolean appLovinActive;
    private final boolean unityAdsActive;
    private final boolean testMode;
    private final boolean debugMode;

    private LorlevikRewardedVideoSettings(Builder builder) {
        appLovinActive = builder.appLovinActive;
        unityAdsActive = builder.unityAdsActive;
        testMode = builder.testMode;
        debugMode = builder.debugMode;
    }

    public static final class Builder {
        private boolean appLovinActive = true;
        private boolean unityAdsActive = true;
        private boolean testMode;
        private boolean debugMode;

        public Builder appLovinActiveStatus(boolean active) {
            appLovinActive = active;
            return this;
        }

        public Builder unityAdsActiveStatus(boolean active) {
            unityAdsActive = active;
            return this;
        }

        public Builder testMode(boolean test) {
            testMode = test;
            return this;
        }

        public Builder debugMode(boolean debug) {
            debugMode = debug;
            return this;
        }

        public LorlevikRewardedVideoSettings build() {
            return new LorlevikRewardedVideoSettings(this);
        }
    }
}
