// Stand-in for Ad Generation's ADG ad view: starting it requests an ad, which fills from adhost.AdHost.
package com.socdm.render.adgeneration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import adhost.AdHost;

public final class ADG extends FrameLayout {
    private String locationId;
    private ADGListener listener;
    private AdFrameSize frameSize;
    private float adScale = 1f;
    private boolean reloadWithVisibilityChanged = true;
    private boolean usePartsResponse;
    private boolean informationIconViewDefault = true;
    private boolean testMode;
    private View removeOnReload;
    public boolean running;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void setAdFrameSize(AdFrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void setAdScale(float scale) {
        adScale = scale;
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
        reloadWithVisibilityChanged = reload;
    }

    public void setUsePartsResponse(boolean parts) {
        usePartsResponse = parts;
    }

    public void setInformationIconViewDefault(boolean show) {
        informationIconViewDefault = show;
    }

    public void setEnableTestMode(boolean test) {
        testMode = test;
    }

    public void setAutomaticallyRemoveOnReload(View view) {
        removeOnReload = view;
    }

    /** Requests an ad: a native ad's parts when parts responses are on, else a rendered ad. */
    public void start() {
        running = true;
        if (removeOnReload != null && removeOnReload.getParent() != null) {
            ((ViewGroup) removeOnReload.getParent()).removeView(removeOnReload);
        }
        removeOnReload = null;
        if (listener == null) {
            return;
        }
        if (AdHost.noFill) {
            listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
        } else if (usePartsResponse) {
            listener.onReceiveAd(new ADGNativeAd());
        } else {
            listener.onReceiveAd();
        }
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    /** R8-named steps of the ad view that its posted runnables call; the stand-in has nothing to do in them. */
    public void d() {
    }

    public void f() {
    }

    /** The rotation timer's tick; the stand-in rotates no ads. */
    public void onRotationTimerFired() {
    }

    /** Hands on an MRAID handler; the stand-in shows no MRAID ad. */
    public static void a(MRAIDHandler handler) {
    }

    public enum AdFrameSize {
        SP,
        RECT,
        FREE;

        private int width;
        private int height;

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
