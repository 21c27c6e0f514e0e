// Stand-in for a Five ad SDK internal (obfuscated name) built from a context, the configuration and an a_2; there is no SDK behind it.
package com.elvovia.ad;

import android.content.Context;

public final class k {
    public k(Context context, FiveAdConfig config, a_2 component) {
    }
}
