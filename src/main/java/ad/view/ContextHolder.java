/*
 * Keeps the Context it was given, in a public final field.
 */
package ad.view;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
