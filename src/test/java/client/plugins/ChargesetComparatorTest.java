/*
 * Checks ChargesetComparator in two modes: built with 0 it orders plain Charset values by name,
 * and built with 1 it orders Kotlin pairs of charset and weight by weight, highest first.
 */
package client.plugins;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

public class ChargesetComparatorTest {

    @Test
    public void charsetsSortByNameAndWeightedOnesByQualityDescending() {
        List<Charset> charsets = new ArrayList<>(Arrays.asList(StandardCharsets.UTF_8, StandardCharsets.ISO_8859_1, StandardCharsets.US_ASCII));
        charsets.sort(new ChargesetComparator(0));
        assertEquals(Arrays.asList(StandardCharsets.ISO_8859_1, StandardCharsets.US_ASCII, StandardCharsets.UTF_8), charsets);

        List<Pair<Charset, Float>> weighted = new ArrayList<>(Arrays.asList(
                new Pair<>(StandardCharsets.US_ASCII, 0.1f), new Pair<>(StandardCharsets.UTF_8, 1f), new Pair<>(StandardCharsets.ISO_8859_1, 0.5f)));
        // Mode 1 reads the Float in each pair, so 1, 0.5 and 0.1 come out in descending order
        // whatever the charsets are.
        weighted.sort(new ChargesetComparator(1));
        assertEquals(Arrays.asList(1f, 0.5f, 0.1f), Arrays.asList(weighted.get(0).getSecond(), weighted.get(1).getSecond(), weighted.get(2).getSecond()));
    }
}
