// Stand-in for an R8 helper class placed in Mintegral's SDK (com.mbridge.msdk.advanced.signal): w appends an Optional's value and then a text, as the toString lines around its callers do.
package com.mbridge.msdk.advanced.signal;

import jp.obnotia.sscore.type.Optional;

public final class c_2 {
    public static void w(Optional<?> value, StringBuilder sb, String text) {
        sb.append(value.maybe());
        sb.append(text);
    }
}
