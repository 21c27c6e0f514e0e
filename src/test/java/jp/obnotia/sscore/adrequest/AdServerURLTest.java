/*
 * Builds ad server URLs from SSCoreAdRequest values with AdServerURL.create and reads the query
 * parameters back through Uri. The first test covers a non-reward request with device, app and
 * targeting data. The second reuses one builder across reward and non-reward requests to show how
 * consent status, child-directed setting and format decide nortb, the advertising id and the
 * schedule id.
 */
package jp.obnotia.sscore.adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import jp.obnotia.sscore.device.SSCoreAppInfo;
import jp.obnotia.sscore.device.SSCoreDevice;
import jp.obnotia.sscore.type.Optional;
import jp.obnotia.sscore.userconsent.SSCoreUserConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdServerURLTest {

    static SSCoreDevice device(int apiLevel) {
        // The API level is the only value the caller chooses. The width is 360, and the height of
        // 0 is what the first test expects to be omitted.
        return new SSCoreDevice("wifi", "ja", "ja_JP", "Asia/Tokyo", 360, 0, 1080, 1920, 3f,
                Optional.of(new SSCoreDevice.Orientation("portrait")), "Pixel", "Google", "google",
                "Android", "15", apiLevel, "440-10", "Carrier", "jp", "arm64-v8a", 64);
    }

    static Uri url(SSCoreAdRequest request, AdFormat format) {
        // The domain is passed with a trailing slash, which does not end up in the authority.
        return AdServerURL.create(new SSCoreAdServerDomain("ads.example.com/"), request, format).getUrl();
    }

    @Test
    public void nonRewardUrlCarriesRequestDeviceAndTargeting() {
        final SSCoreAdRequest request = new SSCoreAdRequest.Builder("123", "2.0")
                .withScheduleCount(3)
                .withAppInfo(new SSCoreAppInfo("com.example.app", "App", "1.2", 12))
                .withDevice(device(35))
                .withMraidEnabled(true)
                .withHeaderBiddingParams(Map.of("hb_price", "1.5"))
                .withLabelTargeting(Map.of("label", " "))
                .withErrorScheduleIDs(List.of("s1", "s2"))
                .withChildDirected(SSCoreChildDirected.NO)
                .withAdId("ad-id")
                .withLocation(new SSCoreLocation(35.5, 139.25))
                .build();
        final Uri uri = url(request, AdFormat.NON_REWARD);

        assertEquals("https", uri.getScheme());
        assertEquals("ads.example.com", uri.getAuthority());
        assertEquals("/adsv/v1", uri.getPath());
        assertEquals("123", uri.getQueryParameter("id"));
        // posall is the schedule count 3 followed by fixed text.
        assertEquals("3SSPLOC", uri.getQueryParameter("posall"));
        assertEquals("com.example.app", uri.getQueryParameter("appbundle"));
        assertEquals("360", uri.getQueryParameter("dw"));
        // A height of 0 and a blank label are left out; schedule IDs go only with one schedule.
        assertNull(uri.getQueryParameter("dh"));
        assertNull(uri.getQueryParameter("label"));
        assertNull(uri.getQueryParameter("wo-sch-id"));
        assertEquals("portrait", uri.getQueryParameter("do"));
        // mraid carries the version string given to the Builder, here 2.0, because MRAID is
        // enabled.
        assertEquals("2.0", uri.getQueryParameter("mraid"));
        // Each header bidding parameter becomes its own query key.
        assertEquals("1.5", uri.getQueryParameter("hb_price"));
        // SSCoreChildDirected.NO is sent as 0.
        assertEquals("0", uri.getQueryParameter("child_directed"));
        assertEquals("ad-id", uri.getQueryParameter("advertising_id"));
        // The latitude is written as its decimal text.
        assertEquals("35.5", uri.getQueryParameter("lat"));
        // sdkname is left out for the non-reward format.
        assertNull(uri.getQueryParameter("sdkname"));
    }

    @Test
    public void rewardUrlFollowsConsentAndChildDirectedRules() {
        final SSCoreAdRequest.Builder builder = new SSCoreAdRequest.Builder("9", "2.0")
                .withErrorScheduleIDs(List.of("s1"))
                .withAdId("ad-id")
                .withNoRTB(false)
                .withAdapterParams(Map.of("adapter", 7));
        // With consent denied, nortb is 1 even though the builder set no-RTB to false, and the
        // advertising id is withheld.
        final Uri denied = url(builder.withConsentStatus(SSCoreUserConsentStatus.DENIED).build(), AdFormat.REWARD);
        assertEquals("adg_vamp_android", denied.getQueryParameter("sdkname"));
        assertEquals("1", denied.getQueryParameter("nortb"));
        assertNull(denied.getQueryParameter("advertising_id"));
        // An integer adapter parameter is written as its decimal text.
        assertEquals("7", denied.getQueryParameter("adapter"));
        // For the reward format the schedule id is absent even though there is exactly one; the
        // non-reward request below does carry it.
        assertNull(denied.getQueryParameter("wo-sch-id"));
        // child_directed is left out when it was never set.
        assertNull(denied.getQueryParameter("child_directed"));

        final Uri unknown = url(builder.withConsentStatus(SSCoreUserConsentStatus.UNKNOWN).build(), AdFormat.REWARD);
        assertEquals("0", unknown.getQueryParameter("nortb"));
        // With UNKNOWN consent, nortb follows the builder's false as 0 and the advertising id is
        // sent.
        assertEquals("ad-id", unknown.getQueryParameter("advertising_id"));

        final Uri child = url(builder.withChildDirected(SSCoreChildDirected.YES).build(), AdFormat.NON_REWARD);
        assertEquals("1", child.getQueryParameter("child_directed"));
        // A child-directed request drops the advertising id, while its single schedule id is sent
        // for this non-reward format.
        assertNull(child.getQueryParameter("advertising_id"));
        assertEquals("s1", child.getQueryParameter("wo-sch-id"));
    }
}
