// Stand-in for Material Components' SearchView; Material is no Maven Central jar. Its R8-made insets hand-off applies nothing and passes the insets on.
package com.google.android.material.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

public class SearchView {
    public static WindowInsetsCompat l(ViewGroup.MarginLayoutParams params, int first, int second, View view,
            WindowInsetsCompat insets) {
        return insets;
    }
}
