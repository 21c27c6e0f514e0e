// Stand-in for Fresco's image pipeline config builder (obfuscated name), which no Maven Central jar serves under this name.
package r2;

import android.content.Context;

public class g {
    public final Context context;

    public g(Context context) {
        this.context = context;
    }
}
