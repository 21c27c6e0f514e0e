// Stand-in for SoLoader's APK-backed library source (obfuscated name), which no Maven Central jar serves under this name.
package com.facebook.soloader;

import android.content.Context;

public class q extends v_2 {
    public final Context context;

    public q(Context context) {
        this.context = context;
    }

    /**
     * A fresh source over the given context.
     */
    public v_2 a(Context context) {
        return new q(context);
    }
}
