/*
 * Tests integer helpers in PipelineUtils, and its loader that turns a JSON object into ConfigEntry
 * records kept in a static list.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import config.ConfigEntry;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class PipelineUtilsTest {
    @Test
    public void ceilLog2TakesOnlyExactPowersOfTwo() {
        // Only exact powers of two give a result; a value in between such as 12 throws instead of
        // rounding up, and zero is an illegal argument.
        assertEquals(0, PipelineUtils.ceilLog2(1));
        assertEquals(3, PipelineUtils.ceilLog2(8));
        assertEquals(30, PipelineUtils.ceilLog2(1 << 30));
        assertThrows(ArithmeticException.class, () -> PipelineUtils.ceilLog2(12));
        assertThrows(IllegalArgumentException.class, () -> PipelineUtils.ceilLog2(0));
    }

    @Test
    public void calculateCeilRoundsTowardsPositiveInfinity() {
        // Traced: 7/2 is 3.5, rounded up to 4; -7/2 is -3.5, rounded up to -3; the exact 6/3 stays
        // 2; a zero divisor throws.
        assertEquals(4, PipelineUtils.calculateCeil(7, 2));
        assertEquals(-3, PipelineUtils.calculateCeil(-7, 2));
        assertEquals(-3, PipelineUtils.calculateCeil(7, -2));
        assertEquals(4, PipelineUtils.calculateCeil(-7, -2));
        assertEquals(2, PipelineUtils.calculateCeil(6, 3));
        assertThrows(ArithmeticException.class, () -> PipelineUtils.calculateCeil(1, 0));
    }

    @Test
    public void loadsConfigEntriesWithPatternsSplitOnCommas() throws Exception {
        // The entry list is static, so it is cleared first and only this load is counted.
        ConfigEntry.entries().clear();
        // Key a gives an entry; b's empty k gives none; c is not an object and is skipped; d gives
        // an entry even though it has no v.
        PipelineUtils.loadConfigEntries(new JSONObject(
                "{\"a\": {\"k\": \"x, y\", \"v\": \"1\"}, \"b\": {\"k\": \"\"}, \"c\": 3, \"d\": {\"k\": \"z\"}}"));

        assertEquals(2, ConfigEntry.entries().size());
        for (ConfigEntry entry : ConfigEntry.entries()) {
            if (entry.key.equals("a")) {
                // Split parts are not trimmed, so " y" keeps its leading space, and a missing v
                // becomes an empty fallback.
                assertEquals(List.of("x", " y"), entry.patterns);
                assertEquals("1", entry.fallback);
            } else {
                assertEquals("d", entry.key);
                assertEquals("", entry.fallback);
            }
        }
    }
}
