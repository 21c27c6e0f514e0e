// Stand-in for an AppLovin SDK internal that g.java hands a WebView and a flag to; there is nothing behind it here.
package com.applovin.impl;

import android.webkit.WebView;

public final class s8_2 {
    public static void d(WebView webView, boolean flag) {
    }
}
