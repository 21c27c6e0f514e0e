// Stand-in for Material Components' CollapsingTextHelper; Material is no Maven Central jar.
package com.google.android.material.internal;

public class CollapsingTextHelper {
    public float expansionFraction;

    public void m(float fraction) {
        this.expansionFraction = fraction;
    }
}
