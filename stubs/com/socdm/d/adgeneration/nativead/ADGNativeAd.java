// Stand-in for Ad Generation's native ad: the parts an ad server sent (none here) and its click area.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

public final class ADGNativeAd {
    private ADGImage iconImage;
    private ADGTitle title;
    private ADGData desc;
    private ADGImage mainImage;
    private ADGData ctatext;

    public ADGNativeAd() {
    }

    /** The stand-in's models hold no parts. */
    public ADGNativeAd(ADGNativeAdModel model) {
    }

    public ADGImage getIconImage() {
        return iconImage;
    }

    public ADGTitle getTitle() {
        return title;
    }

    public ADGData getDesc() {
        return desc;
    }

    public ADGImage getMainImage() {
        return mainImage;
    }

    public ADGData getCtatext() {
        return ctatext;
    }

    /** Viewability is not measured here. */
    public void startViewable() {
    }

    public void stopViewable() {
    }

    public void setClickEvent(Context context, View view, Object listener) {
        view.setClickable(true);
    }
}
