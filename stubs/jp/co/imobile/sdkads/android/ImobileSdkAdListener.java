// Stand-in for the i-mobile SDK's ImobileSdkAdListener (its method names as the SDK spells them).
package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

public abstract class ImobileSdkAdListener {
    public void onAdShowCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onAdReadyCompleted() {
    }

    public void onNativeAdImageReciveCompleted(Bitmap image) {
    }

    public void onNativeAdDataReciveCompleted(List ads) {
    }

    public void onDismissAdScreen() {
    }

    public void onFailed(FailNotificationReason reason) {
    }
}
