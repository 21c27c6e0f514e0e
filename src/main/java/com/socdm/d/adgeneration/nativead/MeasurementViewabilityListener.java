/*
 * Routes native ad controller callbacks into one ADGNativeAd. Viewability changes for video ads
 * reach the ad's optional video player as one of two callback objects, chosen by whether the view
 * became active. When open measurement is about to begin, display measurement is initialised from
 * the view's context and then started on that view. Loaded and impression events follow, in that
 * order.
 */
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

import com.google.firebase.firestore.core.f;
import com.socdm.render.adgeneration.Measurement.MeasurementConsts;
import com.socdm.render.adgeneration.Measurement.NativeDisplayMeasurementManager;
import com.socdm.d.adgeneration.viewable.ViewableParameter;

public final class MeasurementViewabilityListener implements ADGNativeAdController.OnNativeAdControllerListener {

    public final ADGNativeAd nativeAd;

    public MeasurementViewabilityListener(ADGNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onViewabilityChanged(boolean isActive, String kind) {
        // Only the video-ad kind is acted on and other kinds are ignored; kind must be non-null
        // because equals is called on it.
        if (kind.equals(ViewableParameter.VIDEO_AD.key)) {
            if (isActive) {
                nativeAd.videoPlayer.ifPresent(new f(29));
            } else {
                nativeAd.videoPlayer.ifPresent(new f(28));
            }
        }
    }

    @Override
    public final void onNativeAdControllerWillStartOpenMeasurement(View view) {
        Context context = view.getContext();
        nativeAd.initNativeDisplayMeasurement(context);
        NativeDisplayMeasurementManager manager = nativeAd.measurementManager;
        // The manager is read after initialisation; if the ad still has none, measurement is not
        // started and no events are sent.
        if (manager != null) {
            manager.startMeasurement(view);
        }

        if(nativeAd.measurementManager  != null) {
            nativeAd.measurementManager .sendNativeEvent(MeasurementConsts.nativeEvent.loaded);
            nativeAd.measurementManager .sendNativeEvent(MeasurementConsts.nativeEvent.impression);
        }
    }
}
