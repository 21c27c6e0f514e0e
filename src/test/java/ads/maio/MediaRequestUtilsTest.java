/*
 * Tests parseQuery, which turns an '&'-separated query string into QueryParams: it trims parts,
 * keeps repeated and bare keys, caps the number of pairs, and returns a shared instance for empty
 * input.
 */
package ads.maio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import params.EmptyQueryParams;
import params.QueryParams;

public class MediaRequestUtilsTest {
    @Test
    public void parseQueryKeepsRepeatedAndBareKeysAndSkipsBlankOnes() {
        // Traced: " a = 1 " trims to a=1; "b" has no '=' and adds the name with no values; "a=2=3"
        // splits on the first '=' only; " =x" and "  " have blank names and are dropped; "c="
        // stores one empty value.
        QueryParams params = MediaRequestUtils.parseQuery(" a = 1 &b&a=2=3& =x&c=&  &b");

        assertEquals(Arrays.asList("1", "2=3"), params.get("a"));
        assertEquals(Collections.emptyList(), params.get("b"));
        assertEquals(Collections.singletonList(""), params.get("c"));
        // Names keep the order they were first seen, and the repeated b adds no second name.
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(params.names().toArray()));
    }

    @Test
    public void parseQueryReadsAtMostAThousandPairs() {
        StringBuilder query = new StringBuilder();
        // 1001 numbered pairs plus "last" make 1002 pairs, but only k0 to k999 are read.
        for (int i = 0; i < 1001; i++) {
            query.append("k").append(i).append("=v&");
        }
        query.append("last=1");

        QueryParams params = MediaRequestUtils.parseQuery(query.toString());

        assertEquals(1000, params.names().size());
        assertEquals(Collections.singletonList("v"), params.get("k999"));
        assertNull(params.get("k1000"));
        assertNull(params.get("last"));
    }

    @Test
    public void parseQueryOfEmptyTextIsTheSharedEmptyInstance() {
        // Empty text returns the one shared EmptyQueryParams object, so identity can be checked.
        assertSame(EmptyQueryParams.instance, MediaRequestUtils.parseQuery(""));
    }
}
