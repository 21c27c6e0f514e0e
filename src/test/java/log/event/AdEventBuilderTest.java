/*
 * Checks that a builder for the LORLEVIK_IMPRESSION type starts with that type's event name and
 * endpoint, and with thirteen parameter keys in a fixed order, each preset to JSONObject.NULL
 * until setParam replaces it.
 */
package log.event;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class AdEventBuilderTest {

    @Test
    public void adEventStartsWithItsThirteenFieldsUnset() {
        AdEventBuilder builder = new AdEventBuilder(AdEventType.LORLEVIK_IMPRESSION);
        assertEquals("lorlevik_imp", builder.eventName);
        assertEquals("https://logs.example/ncr/a", builder.endpoint);
        // The key set is compared as an ordered list, so both the names and their insertion order
        // must match.
        assertEquals(Arrays.asList("vast_id", "vendor", "deliver_type", "media_type", "e_title", "e_description",
                "e_mainMedia", "e_icon", "e_adchoice", "e_buttonLabel", "e_advertiserName", "e_productName",
                "vast_error_code"), Arrays.asList(builder.params.keySet().toArray()));
        // An unset key holds JSONObject.NULL rather than being missing or holding a Java null.
        assertEquals(JSONObject.NULL, builder.params.get("vendor"));
        builder.setParam("vendor", "x");
        assertEquals("x", builder.params.get("vendor"));
    }
}
