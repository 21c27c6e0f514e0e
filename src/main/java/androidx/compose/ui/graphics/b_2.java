/*
 * Groups small static accessors for platform types with an instance that serves both as a text
 * VisualTransformation and as a constraint-layout easing Interpolator. The static methods ignore
 * any instance. filter() also ignores n, and only getInterpolation() reads it, so the object
 * transforms text the same way whatever its mode.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.Person;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.text.PrecomputedText;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

public final class b_2 implements VisualTransformation, Interpolator {

    // Selects the easing curve used by getInterpolation().
    public final int n;

    public b_2(int i) {
        this.n = i;
    }

    /**
     * Reads a Configuration field that only newer platform releases have, so call this only after
     * checking the SDK level.
     */
    public static final int a(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    /**
     * These cast helpers throw ClassCastException when obj has another type. A null obj passes the
     * cast and comes back as null.
     */
    public static NotificationChannel b(Object obj) {
        return (NotificationChannel) obj;
    }

    public static NotificationChannelGroup c(Object obj) {
        return (NotificationChannelGroup) obj;
    }

    public static Person d(Object obj) {
        return (Person) obj;
    }

    public static ShortcutInfo e(Object obj) {
        return (ShortcutInfo) obj;
    }

    public static ShortcutManager f(Object obj) {
        return (ShortcutManager) obj;
    }

    /**
     * Has the same precondition as a(): PackageInfo.signingInfo is absent on older platform
     * releases.
     */
    public static final SigningInfo g(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    public static final ColorSpace.Named h() {
        return ColorSpace.Named.ACESCG;
    }

    /**
     * Returns false for a null obj, since instanceof never matches null.
     */
    public static final boolean i(Object obj) {
        return obj instanceof PrecomputedText;
    }

    public static final ColorSpace.Named j() {
        return ColorSpace.Named.ADOBE_RGB;
    }

    public static Class k() {
        return ShortcutManager.class;
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        // Delegates whatever n is, so the mode field has no effect on text filtering.
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public float getInterpolation(float f) {
        // Only modes 4 through 9 select their own curve. Modes 0 to 3 and every other value fall
        // to Transition.b, so new b_2(2) and new b_2(42) interpolate identically.
        switch (this.n) {
            case 4:
                return Transition.a(f);
            case 5:
                return Transition.h(f);
            case 6:
                return Transition.f(f);
            case 7:
                return Transition.e(f);
            case 8:
                return Transition.c(f);
            case 9:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }
}
