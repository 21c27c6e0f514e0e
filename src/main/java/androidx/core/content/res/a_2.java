/*
 * Packages a target object and an int argument into a Runnable whose run() forwards the pair to
 * one of several static handlers, chosen by n. This lets a callback be posted for later with its
 * argument already captured. Mode 5 works differently: instead of delegating, it reacts to an
 * audio focus change code itself. It maps that code onto player commands and onto calls to the
 * manager held by the wrapped object.
 */
package androidx.core.content.res;

import android.app.Activity;

import com.adcolony.sdk.h1_2;
import com.applovin.impl.sdk.j;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.dorsatro.gameengine.CommonFunction;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.b_2;
import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.d;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class a_2 implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final Object u;

    public final int t;

    /**
     * The argument order differs from the field order: the second argument becomes the payload t
     * and the third becomes the mode n. The object u must have the type that the chosen case casts
     * to, or run() throws ClassCastException.
     */
    public a_2(Object obj, int i, int i2) {
        this.n = i2;
        this.u = obj;
        this.t = i;
    }

    @Override
    public final void run() {
        switch (this.n) {
            case 0:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.u, this.t);
                return;
            case 1:
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) this.u, this.t);
                return;
            case 2:
                j.b((j.a_2) this.u, this.t);
                return;
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) this.u, this.t);
                return;
            case 4:
                CommonFunction.handleActivityAction((Activity) this.u, this.t);
                return;
            case 5:
                // The manager is read from the wrapped object's own field t, while this task's int
                // field t carries the focus change code.
                d manager = ((b_2) this.u).t;
                int focusChange = this.t;
                // The branches trace as follows. Codes -2 and -3 reach the handling further below.
                // Code -1 sends command -1 and then calls a(). Code 1 calls c(1) and then sends
                // command 1. Any other code is only passed to the log helper before returning.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            h1_2.u(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        manager.c(1);
                        c0_2 player = manager.c;
                        // The player command is skipped when no player is attached, but c(1) has
                        // already run by this point.
                        if (player != null) {
                            player.executePlayerCommand(1);
                            return;
                        }
                        return;
                    }
                    c0_2 player2 = manager.c;
                    if (player2 != null) {
                        player2.executePlayerCommand(-1);
                    }
                    // a() runs after command -1 whether or not a player was attached.
                    manager.a();
                    return;
                }
                // For -3, content type 1 is handled like -2: command 0, then c(2). Any other
                // content type, or missing attributes, only calls c(3) and sends no player
                // command.
                if (focusChange != -2) {
                    AudioAttributes audioAttributes = manager.d;
                    if (audioAttributes == null || audioAttributes.contentType != 1) {
                        manager.c(3);
                        return;
                    }
                }
                c0_2 player3 = manager.c;
                if (player3 != null) {
                    player3.executePlayerCommand(0);
                }
                manager.c(2);
                return;
            case 6:
                MaterialButton.d((MaterialButton) this.u, this.t);
                return;
            case 7:
                SideSheetBehavior.b((SideSheetBehavior) this.u, this.t);
                return;
            // Any mode outside 0 to 7 lands here and passes t along with a constant second
            // argument of 0.
            default:
                ((com.elvovia.ad.internal.http.client.a_2) this.u).a(this.t, 0);
                return;
        }
    }
}
