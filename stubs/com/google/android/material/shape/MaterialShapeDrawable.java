// Stand-in for Material Components' MaterialShapeDrawable; Material is no Maven Central jar. It draws nothing itself.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable {
    public MaterialShapeDrawable(i state) {
    }

    @Override
    public void draw(Canvas canvas) {
        drawStrokeShape(canvas);
    }

    public void drawStrokeShape(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
