/*
 * Feeds one creative JSON to several ParamsMapper implementations and checks the string maps they
 * build. The zone mapper takes two ids from data and joins the zone array. The data mapper copies
 * every data field and then lays the pkv values over them. Two other mappers each replace one key
 * of their own, and the constructor argument selects the class name reported.
 */
package evdador.params;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsMapperTest {

    /**
     * data holds six keys and pkv holds p, k and v. Since p sits in both, the order of copying
     * decides which value wins.
     */
    private static final String CREATIVE = "{\"data\":{\"app_id\":\"app1\",\"zone_id\":\"z1\",\"all_zone_ids\":[\"z1\",\"z2\"],"
            + "\"sdk_key\":\"server\",\"p\":\"data-p\",\"use_texture_view\":\"x\"},\"pkv\":{\"p\":\"P\",\"k\":\"K\",\"v\":\"V\"}}";

    private static Map<String, String> params(ParamsMapper mapper) throws JSONException {
        // The result is copied into a HashMap so assertEquals compares plain maps whatever type
        // toParams returns.
        return new HashMap<String, String>(mapper.toParams(new JSONObject(CREATIVE)));
    }

    @Test
    public void zoneMapperReadsIdsAndJoinsTheZoneList() throws JSONException {
        Map<String, String> expected = new HashMap<>();
        expected.put("app_id", "app1");
        expected.put("zone_id", "z1");
        // The array [z1, z2] becomes the joined string under the key with _processed appended.
        // Other data fields such as sdk_key are not copied.
        expected.put("all_zone_ids_processed", "z1,z2");
        assertEquals(expected, params(new AdColonyParams(0)));
        assertEquals("LorlevikRewardedVideoAdColony", new AdColonyParams(0).getClassName());
        // Argument 0 selects the rewarded class name and 1 the interstitial one.
        assertEquals("LorlevikVideoInterstitialAdColony", new AdColonyParams(1).getClassName());
    }

    @Test
    public void dataMapperCopiesDataThenThePkvValues() throws JSONException {
        Map<String, String> map = params(new LorlevikParams(0));
        assertEquals("P", map.get("p"));
        assertEquals("K", map.get("k"));
        assertEquals("server", map.get("sdk_key"));
        // Six data keys plus k and v make eight. pkv's p replaces data's p, so it adds no entry.
        assertEquals(8, map.size());
    }

    @Test(expected = JSONException.class)
    public void zoneMapperNeedsTheZoneList() throws JSONException {
        // Without all_zone_ids the mapper throws JSONException instead of leaving the key out.
        new AdColonyParams(0).toParams(new JSONObject("{\"data\":{\"app_id\":\"a\",\"zone_id\":\"z\"}}"));
    }

    @Test
    public void appLovinAndPangleOverrideTheirOwnKeys() throws JSONException {
        // This mapper writes a fixed sdk_key over the server's value. p stays data-p, so the pkv
        // values are not laid over the data here.
        assertEquals("YOUR_APPLOVIN_SDK_KEY", params(new AppLovinParams()).get("sdk_key"));
        assertEquals("data-p", params(new AppLovinParams()).get("p"));
        // The other mapper sets use_texture_view to the string false whatever data held.
        assertEquals("false", params(new PangleParams()).get("use_texture_view"));
        assertEquals("LorlevikRewardedVideoPangle", new PangleParams().getClassName());
    }
}
