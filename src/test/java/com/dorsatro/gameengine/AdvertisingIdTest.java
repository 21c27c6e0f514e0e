/*
 * Checks that the advertising id is fetched once at start and returned by getSystemADID, and that
 * pxTrackingSetConsent passes the user's tracking choice on to the AppLovin privacy setting, the
 * settings store and the app-events activator.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dispatch3.SettingsStore;
import appevents.AppEventsActivator;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;

public class AdvertisingIdTest extends AdsTestBase {

    @Test
    public void theIdIsFetchedOnceAtStartAndHandedOut() throws Exception {
        // The fetch finishes asynchronously, so the test polls for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && AdvertisingIdProvider.advertisingInfo == null; i++) {
            Thread.sleep(50);
        }
        AdvertisingIdClient.Info fetched = AdvertisingIdProvider.advertisingInfo;
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), CommonFunction.getInstance().getSystemADID());

        // A second initInstance must not fetch again: 200 ms later the stored info is still the
        // same object.
        CommonFunction.getInstance().initInstance();
        Thread.sleep(200);
        assertSame(fetched, AdvertisingIdProvider.advertisingInfo);
    }

    @Test
    public void theTrackingConsentIsPushedToTheSdks() {
        CommonFunction.pxTrackingSetConsent(true);
        assertTrue(CommonFunction.getInstance().pxTrackingHasConsent());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(SettingsStore.autoLogSetting.value);
        assertTrue(AppEventsActivator.activated);

        CommonFunction.pxTrackingSetConsent(false);
        assertFalse(CommonFunction.getInstance().pxTrackingHasConsent());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        // Withdrawing consent also clears the advertiser-id setting; the auto-log and activation
        // values are checked only after consent is granted.
        assertFalse(SettingsStore.advertiserIdSetting.value);
    }
}
