package jp.lorlevik.fluctsdk;

import android.view.View;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class LorlevikUtils {

    private LorlevikUtils() {
    }

    /**
     * A view that is not attached to a window is never on screen.
     */
    public static boolean isDetached(@NonNull View view) {
        return !view.isAttachedToWindow();
    }

    @NonNull
    public static String join(@NonNull CharSequence delimiter, @NonNull Iterable<? extends CharSequence> items) {
        return String.join(delimiter, items);
    }

    /**
     * UTF-8 form encoding of a query value.
     */
    @NonNull
    public static String urlEncode(@NonNull String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
