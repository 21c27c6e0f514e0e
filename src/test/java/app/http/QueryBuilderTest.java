/*
 * Checks QueryBuilder of kind 3. addEncoded form-encodes a key-value pair, addAll spreads arrays,
 * collections, iterators and iterables element by element, a null argument adds nothing, and a
 * plain string is refused.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class QueryBuilderTest {
    @Test
    public void encodesValuesAndSpreadsArraysCollectionsAndIterators() throws Exception {
        QueryBuilder builder = new QueryBuilder(3, (byte) 0);
        // A space becomes '+', '&' and '=' are percent-encoded, and 'ä' becomes its two UTF-8
        // bytes, %C3%A4.
        builder.addEncoded("q", "a b&c=ä");
        builder.addAll(new Object[] {"x", 1});
        builder.addAll(Arrays.asList("y", null));
        builder.addAll(Arrays.asList("z").iterator());
        builder.addAll((Iterable<Object>) () -> Arrays.<Object>asList("w").iterator());
        // A null argument adds nothing, while the null element inside the earlier list is kept and
        // printed as null.
        builder.addAll(null);
        // addPair takes the value first and the key second, giving "k=2".
        builder.addPair(2, "k");

        assertEquals("[q=a+b%26c%3D%C3%A4, x, 1, y, null, z, w, k=2]", builder.toString());
        assertThrows(UnsupportedOperationException.class, () -> builder.addAll("text"));
    }
}
