// Stands in for the app's Play purchase-signature check (merged into this class); the app's public key is not here, so it refuses every signature.
package com.facebook.imagepipeline.nativecode;

public final class b_2 {
    private b_2() {
    }

    /** Whether signature signs signedData under the app's key: never, without the key. */
    public static boolean n(String signedData, String signature) {
        return false;
    }
}
