// Stand-in for Material Components' TextInputLayout; Material is no Maven Central jar.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.internal.CollapsingTextHelper;

public class TextInputLayout extends LinearLayout {
    public final CollapsingTextHelper O0 = new CollapsingTextHelper();

    public TextInputLayout(Context context) {
        super(context);
    }
}
