package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The banner ad view. LorlevikAdViewDelegate loads and tracks the ad shown in it and tells the
 * Listener what happened.
 */
public class LorlevikAdView extends FrameLayout {

    public interface Listener {
        void onLoaded();

        void onFailedToLoad(@NonNull LorlevikErrorCode errorCode);

        void onLeftApplication();

        void onUnloaded();
    }

    public static class Settings {
        @Nullable
        public final Integer loadTimeoutMillis;

        /**
         * @param loadTimeoutMillis how long a load may take; null keeps the SDK's default
         */
        public Settings(@Nullable Integer loadTimeoutMillis) {
            this.loadTimeoutMillis = loadTimeoutMillis;
        }

        @Nullable
        public Integer getLoadTimeoutMillis() {
            return loadTimeoutMillis;
        }
    }

    public LorlevikAdView(@NonNull Context context) {
        super(context);
    }
}
