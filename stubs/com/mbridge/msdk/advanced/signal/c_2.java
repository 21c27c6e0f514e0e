// Stand-in for an R8 helper class placed in Mintegral's SDK (com.mbridge.msdk.advanced.signal): w appends an Optional's value and then a text, as the toString lines around its callers do; B names a barcode format code (1 to n, 0 for none).
package com.mbridge.msdk.advanced.signal;

import com.google.zxing.BarcodeFormat;

import jp.obnotia.sscore.type.Optional;

public final class c_2 {
    public static void w(Optional<?> value, StringBuilder sb, String text) {
        sb.append(value.maybe());
        sb.append(text);
    }

    public static String B(int format) {
        return format == 0 ? "null" : BarcodeFormat.values()[format - 1].name();
    }
}
