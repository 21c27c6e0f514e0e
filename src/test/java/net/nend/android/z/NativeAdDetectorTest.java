/*
 * Checks that NativeAdDetector answers false when the test calls it directly and true when reached
 * through NendNativeAdModule.loadAd.
 */
package net.nend.android.z;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.nend.reactmodule.NendNativeAdModule;

import org.junit.Test;

public class NativeAdDetectorTest {
    @Test
    public void detectsANativeAdWrapperOnTheCallStack() {
        assertFalse(NativeAdDetector.isNativeAdLoaderPresent());
        assertTrue(NendNativeAdModule.loadAd());
    }
}
