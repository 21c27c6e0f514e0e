/*
 * One click listener class serves many views. kind picks the handler that receives the click, and
 * target is cast to the type that handler expects. A kind paired with the wrong target type
 * therefore throws ClassCastException only when the view is clicked.
 */
package ui.click;

import android.util.Pair;
import android.view.View;

import com.elvovia.ad.internal.layouter.f;
import com.elvovia.ad.internal.view.G;
import com.elvovia.ad.internal.view.c_2;
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.vungle.ads.internal.ui.view.m_2;

import jp.obnotia.sscore.video.base.PauseOverlayView;
import jp.obnotia.sscore.video.base.SoundButton;

import net.nend.android.bridge.b_2;

public final class SoundButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes target before kind, and both stay fixed for the listener's lifetime.
     */
    public SoundButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 7 each have their own branch. Kind 7 casts target to Pair, and any other kind
        // casts it to c_2 and calls its a method.
        switch (kind) {
            case 0:
                ComponentWebView.a((ComponentWebView) target, v);
                return;
            case 1:
                b_2.c((b_2) target, v);
                return;
            case 2:
                m_2.a((m_2) target, v);
                return;
            case 3:
                ((f) target).a(v);
                return;
            case 4:
                PauseOverlayView.a((PauseOverlayView) target, v);
                return;
            case 5:
                SoundButton.a((SoundButton) target, v);
                return;
            case 6:
                ((G)target).a(v);
                return;
            case 7:
                c_2.a((Pair<?, ?>) target, v);
                return;
            default:
                ((c_2) target).a(v);
        }
    }
}
