package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;

public class AdvertisingIdTest extends AdsTestBase {

    @Test
    public void theIdIsFetchedOnceAtStartAndHandedOut() throws Exception {
        for (int i = 0; i < 100 && AdvertisingIdProvider.advertisingInfo == null; i++) {
            Thread.sleep(50);
        }
        AdvertisingIdClient.Info fetched = AdvertisingIdProvider.advertisingInfo;
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), CommonFunction.getInstance().getSystemADID());

        CommonFunction.getInstance().initInstance();
        Thread.sleep(200);
        assertSame(fetched, AdvertisingIdProvider.advertisingInfo);
    }
}
