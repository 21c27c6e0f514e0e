/*
 * Pairs an image view with a slot; NativeAdListener passes 0 for icons and 1 for main images.
 */
package com.dorsatro.gameengine;

import android.widget.ImageView;

public final class ImageLoadTarget
{
    public final int imageSlot;
    public final ImageView imageView;


    public ImageLoadTarget(ImageView v, int val)
    {
        imageSlot = val;
        imageView = v;
    }
}
