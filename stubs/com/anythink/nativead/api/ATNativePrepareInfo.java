// Stand-in for AnyThink's ATNativePrepareInfo: the views a self-rendered ad registers.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class ATNativePrepareInfo {
    View titleView;
    View descView;
    View ctaView;
    View iconView;
    View mainImageView;
    View adFromView;
    View adLogoView;
    View closeView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    final List<View> clickViews = new ArrayList<>();

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public void setCtaView(View view) {
        ctaView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setAdFromView(View view) {
        adFromView = view;
    }

    public void setAdLogoView(View view) {
        adLogoView = view;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        choiceViewLayoutParams = params;
    }

    public void setCloseView(View view) {
        closeView = view;
    }

    public void setClickViewList(List<View> views) {
        clickViews.clear();
        clickViews.addAll(views);
    }
}
