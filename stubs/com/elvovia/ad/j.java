// Stand-in for a Five ad SDK internal (obfuscated name): the factory of its k.
package com.elvovia.ad;

import android.content.Context;

public interface j {
    k a(Context context, FiveAdConfig config, a_2 component);
}
