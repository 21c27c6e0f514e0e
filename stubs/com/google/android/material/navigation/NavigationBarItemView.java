// Stand-in for Material Components' NavigationBarItemView; Material is no Maven Central jar. It keeps the width its active indicator is given and draws nothing.
package com.google.android.material.navigation;

import android.content.Context;
import android.widget.FrameLayout;

public class NavigationBarItemView extends FrameLayout {
    public int activeIndicatorWidth;

    public NavigationBarItemView(Context context) {
        super(context);
    }

    public void updateActiveIndicatorLayoutParams(int availableWidth) {
        activeIndicatorWidth = availableWidth;
    }
}
