// Stand-in for Mintegral's SDK factory: one SDK object that keeps the consent status.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }

    public static final class MBridgeSDK {
        private int consentStatus;

        public void setConsentStatus(Context context, int status) {
            consentStatus = status;
        }
    }
}
