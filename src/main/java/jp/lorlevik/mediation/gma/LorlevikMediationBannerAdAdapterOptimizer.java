/*
 * Bridges a Lorlevik BidLift optimizer banner to the Google Mobile Ads custom event banner
 * interface. requestBannerAd stores the mediation listener, splits the server string into three
 * ids, then creates a BidLiftBannerOptimizer wired to the listener field and asks it for an ad at
 * the requested size. The optimizer's results come back through that listener to the stored
 * CustomEventBannerListener, and onDestroy unloads the optimizer if one exists.
 */
package jp.lorlevik.mediation.gma;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import jp.lorlevik.fluctsdk.BidLiftBannerOptimizer;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.mediation.gma.internal.c_2;

/**
 * Custom Event for Lorlevik BidLift SDK optimizer mode to serves ad from Lorlevik.
 */
public class LorlevikMediationBannerAdAdapterOptimizer implements CustomEventBanner {

    public static final String TAG = "LorlevikMediationBannerAdAdapterOptimizer";
    @Nullable
    public BidLiftBannerOptimizer optimizer;
    @Nullable
    public CustomEventBannerListener customEventListener;
    @NonNull
    public final BidLiftBannerOptimizer.Listener listener = new BidLiftBannerOptimizer.Listener() {
        @Override
        public void onFailedToLoad(@NonNull LorlevikErrorCode errorCode) {
            String msg = "didFailed Lorlevik Banner request with LorlevikErrorCode: " + errorCode.label;
            if (customEventListener != null) {
                customEventListener.onAdFailedToLoad(c_2.a(errorCode));
            }
        }

        @Override
        public void onLeftApplication() {
            if (customEventListener != null) {
                // A Lorlevik leave-application event is reported as a click followed by leaving the
                // app, in that order.
                customEventListener.onAdClicked();
                customEventListener.onAdLeftApplication();
            }
        }

        @Override
        public void onLoaded(@NonNull LorlevikAdView lorlevikAdView) {
            if (customEventListener != null) {
                // The loaded LorlevikAdView itself is handed on as the banner view to display.
                customEventListener.onAdLoaded(lorlevikAdView);
            }
        }
    };

    @Override
    public void requestBannerAd(Context context,
                                CustomEventBannerListener customEventBannerListener, String s,
                                AdSize adSize, MediationAdRequest mediationAdRequest,
                                Bundle bundle) {
        customEventListener = customEventBannerListener;
        // Exactly three comma-separated fields are needed; "g,a,u" gives three, but split drops
        // trailing empty strings, so "g,a," gives two and is rejected.
        String[] elem = s.split(",");
        if (elem.length != 3) {
            customEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        String gropuId = elem[0];
        String appId = elem[1];
        String unitId = elem[2];

        optimizer = new BidLiftBannerOptimizer(gropuId, appId, unitId, listener);
        optimizer.request(adSize.getWidth(), adSize.getHeight(), context);
    }

    @Override
    public void onDestroy() {
        if (optimizer != null) {
            optimizer.unloadAd();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
