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

    public void setClickEvent(Context context, View view, Object listener) {
        view.setClickable(true);
    }
}
