// Stand-in for SafeDK's start-up hook (com.safedk.android.internal): does nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
