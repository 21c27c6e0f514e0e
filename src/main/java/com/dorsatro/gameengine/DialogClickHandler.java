/*
 * Handles a dialog button click in one of two ways, picked by constructor. The Activity
 * constructor sets mode 0, and the click forwards the message, the target string and the activity
 * to CommonFunction.openUrlFromAlert. The WebView constructor sets mode 1, and the click passes
 * the message to the stored n0_2 object's a method.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so that both an Activity and a WebView fit. onClick casts it back
     * to Activity in mode 0.
     */
    public final KeyEvent.Callback view;
    public final Object target;
    public final String message;

    public DialogClickHandler(String message, String target, Activity view) {
        this.mode = 0;
        this.message = message;
        this.target = target;
        this.view = view;
    }

    public DialogClickHandler(com.facebook.internal.n0_2 target, WebView webView, String message) {
        this.mode = 1;
        this.target = target;
        view = webView;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0 -> {
                // These casts rely on the mode having been set by the matching constructor.
                String deeplink = (String) target;
                Activity activity = (Activity) view;

                CommonFunction.openUrlFromAlert(message, deeplink, activity, dialogInterface, i);
            }
            default -> {
                com.facebook.internal.n0_2 handler = (com.facebook.internal.n0_2) target;
                String text = message;

                handler.a(text);
            }
        }
    }
}
