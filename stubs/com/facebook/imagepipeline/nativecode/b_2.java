// Stand-in for the Play purchase signature check R8 put in this class: without the app's key it verifies nothing, so it refuses.
package com.facebook.imagepipeline.nativecode;

public final class b_2 {
    private b_2() {
    }

    public static boolean n(String signedData, String signature) {
        return false;
    }
}
