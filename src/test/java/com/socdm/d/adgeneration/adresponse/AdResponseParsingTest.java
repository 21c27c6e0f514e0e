/*
 * Parses ad-server JSON into Native, CreativeParams and Response objects. It checks fields that
 * are present, defaults for absent optional fields, and ResponseParserException carrying the path
 * of a missing required key. Optional fields are read with isPresent and unwrap from the library's
 * Optional type. expectKeyNotFound runs one parse, fails if it succeeds, and compares the
 * exception's key.
 */
package com.socdm.d.adgeneration.adresponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONObject;
import org.junit.Test;

public class AdResponseParsingTest {

    /**
     * Five assets: id 3's image has no height, and id 99 is outside the ids the other entries use;
     * the link has an empty clicktrackers array, and there is no jsTracker or ver key.
     */
    private static final String NATIVE = "{\"native_ad\":{\"assets\":["
            + "{\"id\":1,\"title\":{\"text\":\"Candy\"}},"
            + "{\"id\":2,\"img\":{\"url\":\"https://i.example/m.png\",\"w\":640,\"h\":360}},"
            + "{\"id\":3,\"img\":{\"url\":\"https://i.example/i.png\",\"w\":64}},"
            + "{\"id\":4,\"data\":{\"value\":\"Sponsor\",\"label\":\"by\"}},"
            + "{\"id\":99,\"data\":{\"value\":\"unknown\"}}],"
            + "\"imptrackers\":[\"https://t.example/imp\"],"
            + "\"link\":{\"url\":\"https://lp.example\",\"clicktrackers\":[],\"postClicktrackers\":[\"https://t.example/pc\"]}}}";

    @Test
    public void parsesNativeAdAssetsTrackersAndLink() throws Exception {
        Native ad = Native.fromJSON(new JSONObject(NATIVE));
        List<Native.Asset> assets = ad.getAssets();
        // Only three of the five assets are kept, in input order: the title, the 640-wide image
        // and the sponsor data, leaving out the image without a height and the id 99 entry.
        assertEquals(3, assets.size());
        assertEquals("Candy", assets.get(0).title.unwrap().text);
        assertEquals(640, assets.get(1).image.unwrap().width);
        assertEquals(Native.Asset.AssetID.SPONSORED, assets.get(2).id);
        assertEquals("by", assets.get(2).data.unwrap().label.unwrap());
        assertEquals(List.of("https://t.example/imp"), ad.getImpTrackers());
        // ver is absent from the JSON and comes out as 1.
        assertEquals(1, ad.ver);
        assertFalse(ad.jsTracker.isPresent());
        Native.Link link = ad.link.unwrap();
        // An empty clicktrackers array reads as absent, not as an empty list.
        assertFalse(link.clickTrackers.isPresent());
        assertEquals(List.of("https://t.example/pc"), link.postClickTrackers.unwrap());

        // The reported key names both native_ad and native, joined by a slash, when the object has
        // neither.
        expectKeyNotFound("native_ad/native", () -> Native.fromJSON(new JSONObject("{\"ad\":{}}")));
    }

    @Test
    public void parsesCreativeParamsAndRejectsABidderWithoutWinner() throws Exception {
        CreativeParams params = CreativeParams.fromJSON(new JSONObject("{\"creative_params\":{"
                + "\"lp_url\":\"https://lp.example\","
                + "\"viewability\":{\"charge_when_loading\":false,\"ratio\":0,\"duration\":1.5},"
                + "\"mediation\":{\"type\":2,\"class\":\"Five\",\"param\":{\"slot\":\"s1\",\"n\":3}},"
                + "\"trackers\":[\"https://t.example/a\",\"https://t.example/b\"]}}"));
        assertEquals("https://lp.example", params.lpUrl.unwrap());
        CreativeParams.Viewability viewability = params.viewability.unwrap();
        assertTrue(viewability.chargeWhenLoading);
        // Worked number: a duration of 1.5 s gives 1.5 × 1000 = 1500 ms.
        assertEquals(1500, viewability.getDurationInMilliseconds());
        assertFalse(viewability.isValidInLegacy());
        CreativeParams.Mediation mediation = params.mediation.unwrap();
        // type comes back as an Integer, and param becomes a map in which "slot" gives "s1".
        assertEquals(Integer.valueOf(2), mediation.type.unwrap());
        assertEquals("s1", mediation.param.unwrap().get("slot"));
        // The JSON has no ad id, so adId is absent.
        assertFalse(mediation.adId.isPresent());
        assertEquals(List.of("https://t.example/a", "https://t.example/b"), params.getTrackers().unwrap());
        assertFalse(params.bidderParams.isPresent());

        // bidder_params without successful_bidder fails with the dotted path to the missing key.
        expectKeyNotFound("bidder_params.successful_bidder", () -> CreativeParams.fromJSON(
                new JSONObject("{\"creative_params\":{\"bidder_params\":{}}}")));
    }

    @Test
    public void parsesTheResponseAndRejectsMissingOrBadParts() throws Exception {
        // Adds top-level response fields to the native JSON, so one object carries both the
        // response fields and the native ad that becomes its result.
        JSONObject json = new JSONObject(NATIVE)
                .put("locationid", "48547")
                .put("displaytype", 4)
                .put("ids", new JSONObject().put("anid", "a1"))
                .put("location_params", new JSONObject("{\"option\":{\"native_ad\":{\"included_template\":true}}}"))
                .put("creative_params", new JSONObject("{\"trackers\":[]}"));
        Response response = Response.fromJSON(Optional.of(json));
        assertEquals("48547", response.locationId);
        assertEquals(4, response.displayType);
        assertEquals("a1", response.ids.anid);
        // An ids object without idfa gives an empty string rather than an absent value.
        assertEquals("", response.ids.idfa);
        assertTrue(response.locationParams.unwrap().option.nativeAd.unwrap().includedTemplate);
        ResponseResult result = response.getResults().get(0);
        // An empty trackers array here reads as present and empty, unlike the link's clicktrackers
        // above.
        assertTrue(result.creativeParams.unwrap().getTrackers().unwrap().isEmpty());
        assertEquals(3, result.nativeAd.unwrap().getAssets().size());

        try {
            // An empty Optional is rejected with a ResponseParserException whose key is absent.
            Response.fromJSON(Optional.empty());
            fail();
        } catch (ResponseParserException e) {
            assertFalse(e.key.isPresent());
        }
        // location_params without option fails with the key location_params.option.
        expectKeyNotFound("location_params.option", () -> Response.fromJSON(
                Optional.of(new JSONObject("{\"location_params\":{}}"))));
    }

    /**
     * Like Runnable, but it may throw checked exceptions, so JSON constructors and parsers fit in
     * a lambda.
     */
    private interface Parse {
        void run() throws Exception;
    }

    /**
     * Passes only if the parse throws ResponseParserException with exactly this key; the
     * AssertionError from fail() and any other exception type are not caught here, so the test
     * fails.
     */
    private static void expectKeyNotFound(String key, Parse parse) throws Exception {
        try {
            parse.run();
            fail("expected a missing " + key);
        } catch (ResponseParserException e) {
            assertEquals(key, e.key.unwrap());
        }
    }
}
