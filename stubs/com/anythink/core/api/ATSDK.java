// Stand-in for AnyThink's SDK settings: keeps the GDPR data level.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static int gdprDataLevel;

    private ATSDK() {
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprDataLevel = level;
    }
}
