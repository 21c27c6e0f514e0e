/*
 * Parses native ad entries from JSON into ImageNativeAd and VideoNativeAd objects. It checks the
 * shared fields taken from a common block as well as the asset fields of each kind. The common
 * block carries vendor, type, priority, two impression configs and pkv values, and is spliced into
 * each entry's JSON. An entry with an unsupported trigger type or with no asset is refused with
 * JSONException.
 */
package jp.lorlevik.fluctsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class NativeAdResponseTest {

    /**
     * The lorlevikImp block gives its pixel ratio as a string and has a tracker with the
     * inview_ratio macro still unexpanded, while vendorImp has an empty tracker list. COMMON ends
     * with a comma so that an asset field can follow it.
     */
    private static final String COMMON =
            "\"vendorName\": \"acme\", \"type\": \"native\", \"priority\": 2,"
            + "\"imp\": {"
            + "  \"lorlevikImp\": {\"triggerType\": 0, \"viewableDelayMillis\": 1000, \"viewablePixelRatio\": \"0.5\","
            + "                  \"imptrackers\": [\"https://t.example/imp?r=${inview_ratio}\", \"https://t.example/imp2\"]},"
            + "  \"vendorImp\": {\"triggerType\": 0, \"viewableDelayMillis\": 0, \"viewablePixelRatio\": \"0.01\", \"imptrackers\": []}"
            + "},"
            + "\"pkv\": {\"p\": \"lv_\", \"k\": \"deal\", \"v\": \"x1\"},";

    @Test
    public void imageAdEntryIsParsed() throws JSONException {
        ImageNativeAd ad = new ImageNativeAd(new JSONObject("{" + COMMON
                + "\"asset\": {\"title\": \"Candy\", \"description\": \"Sweet\", \"iconUrl\": \"https://c.example/i.png\","
                + "\"mainImageUrl\": \"https://c.example/m.png\", \"clickUrl\": \"https://c.example/go\"}}"));

        assertEquals("acme", ad.getVendorName());
        assertEquals("native", ad.getType());
        assertEquals(2, ad.priority);
        NativeAdResponse.ImpressionConfig imp = ad.getLorlevikImpression();
        // triggerType 0 maps to VIEWABLE_DETERMINE.
        assertEquals(NativeAdResponse.ImpressionConfig.TriggerType.VIEWABLE_DETERMINE, imp.triggerType);
        assertEquals(1000, imp.getViewableDelayMillis());
        // The string "0.5" is parsed to the float 0.5, which is compared with zero tolerance.
        assertEquals(0.5f, imp.getViewablePixelRatio(), 0f);
        // Trackers are kept as given, with the macro left in place to be replaced later.
        assertEquals(Arrays.asList("https://t.example/imp?r=${inview_ratio}", "https://t.example/imp2"), imp.getTrackers());
        assertEquals(0.01f, ad.getVendorImpression().getViewablePixelRatio(), 0f);
        assertEquals(Collections.emptyList(), ad.getVendorImpression().getTrackers());
        assertEquals("lv_", ad.getPkvPrefix());
        assertEquals("deal", ad.getPkvKey());
        assertEquals("x1", ad.getPkvValue());
        assertEquals("Candy", ad.getAsset().getTitle());
        assertEquals("https://c.example/m.png", ad.getAsset().getMainImageUrl());
        assertEquals("https://c.example/go", ad.getAsset().getClickUrl());
        // An asset field that is absent reads as null instead of failing the parse.
        assertNull(ad.getAsset().getAdchoiceClickUrl());
    }

    @Test
    public void videoAdEntryIsParsed() throws JSONException {
        VideoNativeAd ad = new VideoNativeAd(new JSONObject("{" + COMMON
                + "\"asset\": {\"title\": \"Clip\", \"vasttag\": \"<VAST version=\\\"3.0\\\"/>\", \"autoPlay\": false,"
                + "\"viewableRatio\": 0.5, \"viewableTime\": 0.7}}"));

        // The VAST tag is kept as a raw XML string with its JSON escapes resolved.
        assertEquals("<VAST version=\"3.0\"/>", ad.getAsset().getVast());
        assertFalse(ad.getAsset().isAutoPlay());
        assertEquals(0.5f, ad.getAsset().getViewableRatio(), 0f);
        // viewableRatio and viewableTime are read as floats.
        assertEquals(0.7f, ad.getAsset().getViewableTime(), 0f);
        // Video entries also take their pkv values from the common block.
        assertEquals("deal", ad.getPkvKey());
    }

    @Test
    public void otherTriggerTypesAndMissingPartsAreRefused() {
        // The replacement matches triggerType 0 together with a zero delay, which only the
        // vendorImp block has, so only that block's trigger becomes 1.
        String otherTrigger = "{" + COMMON.replace("\"triggerType\": 0, \"viewableDelayMillis\": 0", "\"triggerType\": 1, \"viewableDelayMillis\": 0")
                + "\"asset\": {\"title\": \"t\", \"mainImageUrl\": \"m\"}}";
        JSONException e = assertThrows(JSONException.class, () -> new ImageNativeAd(new JSONObject(otherTrigger)));
        // The exception message names the unsupported type.
        assertTrue(e.getMessage(), e.getMessage().contains("unsupported trigger type 1"));
        // An entry without an asset key fails to parse.
        assertThrows(JSONException.class, () -> new ImageNativeAd(new JSONObject("{" + COMMON + "\"noasset\": {}}")));
    }
}
