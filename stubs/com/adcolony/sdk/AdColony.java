// Stand-in for the AdColony SDK: keeps the app options it is given.
package com.adcolony.sdk;

public final class AdColony {
    private static AdColonyAppOptions appOptions;

    private AdColony() {
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }
}
