/*
 * Serves a Lorlevik BidLift video interstitial in starter mode through the Google Mobile Ads
 * custom event interstitial interface. requestInterstitialAd splits the server string into three
 * ids, keeps the context and builds a listener that forwards video events to the given
 * CustomEventInterstitialListener. It then creates a BidLiftVideoInterstitialStarter with settings
 * and targeting from the extras bundle plus the log event provider and recorder for the activity's
 * application context, and starts loading. showInterstitial relies on the starter and context kept
 * by that request, and onDestroy clears both.
 */
package jp.lorlevik.mediation.gma;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import jp.lorlevik.fluctsdk.BidLiftFullscreenVideoStarter;
import jp.lorlevik.fluctsdk.BidLiftVideoInterstitialStarter;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.mediation.gma.internal.c_2;

/**
 * Custom Event for Lorlevik BidLift SDK starter mode to serves VideoInterstitial ad from Lorlevik.
 */
public class LorlevikMediationInterstitialAdAdapterStarter
        implements CustomEventInterstitial {

    public static final String TAG = "LorlevikMediationInterstitialAdAdapterStarter";
    @Nullable
    public BidLiftVideoInterstitialStarter starter;
    @Nullable
    public Context context;

    @Override
    public void requestInterstitialAd(Context context,
                                      final CustomEventInterstitialListener customEventInterstitialListener,
                                      String s,
                                      MediationAdRequest mediationAdRequest,
                                      Bundle bundle) {
        c_2.a();
        // Three comma-separated fields are required; split drops trailing empty strings, so "g,a,"
        // yields two and fails with an invalid-request error.
        String[] elem = s.split(",");
        if (elem.length != 3) {
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        String groupId = elem[0];
        String appId = elem[1];
        String unitId = elem[2];

        this.context = context;
        Activity activity = c_2.a(context);

        // Created per request and capturing that request's listener, so events from this load go
        // only to its caller.
        BidLiftFullscreenVideoStarter.Listener listener = new BidLiftFullscreenVideoStarter.Listener() {
            @Override
            public void onLoad() {
                customEventInterstitialListener.onAdLoaded();
            }

            @Override
            public void onFailedToLoad(String logPrefix, LorlevikErrorCode errorCode) {
                customEventInterstitialListener.onAdFailedToLoad(c_2.a(errorCode));
            }

            @Override
            public void onFailedToPlay(String logPrefix, LorlevikErrorCode errorCode) {
                // A failure during playback is passed on with the same onAdFailedToLoad call used
                // for load failures.
                customEventInterstitialListener.onAdFailedToLoad(c_2.a(errorCode));
            }

            @Override
            public void onOpened() {
                customEventInterstitialListener.onAdOpened();
            }

            // Video start and reward callbacks are ignored, as the interstitial listener has no
            // matching event here.
            @Override
            public void onStarted() {
            }

            @Override
            public void onClicked() {
                // Each click is reported as a click and then as leaving the application.
                customEventInterstitialListener.onAdClicked();
                customEventInterstitialListener.onAdLeftApplication();
            }

            @Override
            public void onClosed() {
                customEventInterstitialListener.onAdClosed();
            }

            @Override
            public void onShouldReward() {
            }
        };
        LorlevikVideoInterstitialSettings settings = c_2.b(bundle);
        LorlevikAdRequestTargeting targeting = c_2.a(bundle);
        // Unlike the optimizer variant, targeting goes into the constructor along with the log
        // event singletons taken from the activity's application context, and load then needs only
        // the activity.
        starter = new BidLiftVideoInterstitialStarter(groupId, appId, unitId, listener, settings, targeting,
                LogEventDataProvider.getInstance(activity.getApplicationContext()),
                LogEventRecorder.getInstance(activity.getApplicationContext()));
        starter.load(activity);
    }

    @Override
    public void showInterstitial() {
        // Fails loudly when no request has passed parsing or after onDestroy has run.
        if (starter == null || context == null) {
            String msg = "Starter or context was destroyed";
            throw new IllegalStateException(msg);
        }
        starter.show(context);
    }

    @Override
    public void onDestroy() {
        starter = null;
        context = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
