/*
 * Handles touches on an ad information icon, with two behaviours chosen by variant. Variant 0
 * works on an ADGInformationIconView. On a press it either opens url in a new task, or, when the
 * icon's d flag is set and view b has zero width, it starts the in animation, calls a for b and c,
 * and posts a task three seconds later. Any other variant delegates to VastInformationIconView.a
 * on a press or a release, depending on its e flag. Both branches return true, so the event is
 * always consumed.
 */
package ads.nativead;

import app.dispatch.TaskRunner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.safedk.android.utils.Logger;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;
import com.socdm.d.adgeneration.video.view.VastInformationIconView;

public final class InformationIconTouchListener implements View.OnTouchListener {
    public final int variant;
    /**
     * Variant 0 uses only inAnimation; the other branch passes both animations to the VAST view.
     */
    public final ADGAnimation inAnimation;
    /**
     * Cast to ADGInformationIconView for variant 0 and to VastInformationIconView otherwise, so
     * the variant must match the layout's real type.
     */
    public final LinearLayout layout;
    public final ADGAnimation outAnimation;
    public final String url;

    public InformationIconTouchListener(LinearLayout layout, String url, ADGAnimation inAnimation, ADGAnimation outAnimation, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.url = url;
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int variant = this.variant;
        String url = this.url;
        switch (variant) {
            case 0:
                ADGInformationIconView iconView = (ADGInformationIconView) this.layout;
                // Masking with 255 keeps the action code and drops the pointer index; 0 is
                // ACTION_DOWN, so only presses act here, while other actions are still consumed.
                if ((event.getAction() & 255) == 0) {
                    if (iconView.d) {
                        iconView.b.clearAnimation();
                        // When b has a positive width, the press opens the link; with zero width,
                        // this press instead starts the in animation and calls a for b with true
                        // and for c with false.
                        if (iconView.b.getWidth() > 0) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity
                            // even when that context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivitySafely(view.getContext(), intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            iconView.b.startAnimation(this.inAnimation);
                            iconView.a(iconView.b, true);
                            iconView.a(iconView.c, false);
                            // The TaskRunner is given this listener and the value 24, and runs on
                            // the main looper 3000 ms later.
                            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 24), 3000);
                        }
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivitySafely(view.getContext(), intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            default:
                VastInformationIconView vastIconView = (VastInformationIconView) this.layout;
                // As above, 255 masks off the pointer index: 0 is ACTION_DOWN and 1 is ACTION_UP.
                int action = event.getAction() & 255;
                ADGAnimation outAnimation = this.outAnimation;
                ADGAnimation inAnimation = this.inAnimation;
                // a is called on a press while e is false, and on a release while e is true.
                if (action == 0) {
                    if (!vastIconView.e) {
                        vastIconView.a(url, inAnimation, outAnimation, view);
                    }
                } else if (action == 1 && vastIconView.e) {
                    vastIconView.a(url, inAnimation, outAnimation, view);
                }
                return true;
        }
    }

    /**
     * Logs the call before starting the activity, and returns without doing anything when intent
     * is null; an ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
