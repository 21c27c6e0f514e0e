// Stand-in for Fresco's drawee controller supplier (obfuscated name), which no Maven Central jar serves under this name.
package ac;

import android.content.Context;

public class s {
    public final Context context;
    public final int kind;

    public s(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
