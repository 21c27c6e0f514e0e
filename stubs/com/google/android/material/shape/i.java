// Stand-in for Material Components' shape drawable state (obfuscated name); Material is no Maven Central jar.
package com.google.android.material.shape;

import android.graphics.drawable.Drawable;

public class i extends Drawable.ConstantState {
    public final r shapeAppearanceModel;

    public i(r shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public i(i other) {
        this.shapeAppearanceModel = other.shapeAppearanceModel;
    }

    @Override
    public Drawable newDrawable() {
        return new MaterialShapeDrawable(this);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
