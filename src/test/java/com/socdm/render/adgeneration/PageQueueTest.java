/*
 * Exercises three small holders. AdLabels joins the values of a repeated key with commas and can
 * return its keys prefixed. AdParams hands out its parameters as a map that later puts do not
 * change. PageQueue collects page URLs and clears them depending on the URL given to
 * clearPagesIfDone.
 */
package com.socdm.render.adgeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PageQueueTest {

    @Test
    public void joinsRepeatedLabelsAndPrefixesThem() {
        AdLabels labels = new AdLabels();
        labels.addLabel("size", "a");
        labels.addLabel("size", "b");
        labels.addLabel("label_genre", "puzzle");
        // An empty key and a null value are both dropped, so neither appears in the maps below.
        labels.addLabel("", "x");
        labels.addLabel("empty", null);
        assertEquals(Map.of("size", "a,b", "label_genre", "puzzle"), labels.getLabels());
        // A key that already starts with label_ is kept as it is; any other key gets the prefix,
        // so size becomes label_size.
        assertEquals(Map.of("label_size", "a,b", "label_genre", "puzzle"), labels.getPrefixedLabels());
        labels.removeLabel("size");
        assertEquals(Map.of("label_genre", "puzzle"), labels.getLabels());
    }

    @Test
    public void keepsEmptyParamValuesButNotNullOnes() {
        AdParams params = new AdParams();
        // A later value for the same key replaces the earlier one, and a null value or a null key
        // is left out.
        params.putParam("idfa", "");
        params.putParam("idfa", "abc");
        params.putParam("gender", null);
        params.putParam(null, "x");
        Map<String, String> before = params.getParams();
        params.putParam("age", "20");
        // The map taken before the last put does not gain age, so it does not see later puts.
        assertEquals(Map.of("idfa", "abc"), before);
        assertEquals(Map.of("idfa", "abc", "age", "20"), params.getParams());
    }

    @Test
    public void clearsPagesOnlyPastTheIndexOrForNoUrl() {
        PageQueue queue = new PageQueue();
        queue.addPage("https://a.example/1");
        // After these adds and a clear with the third URL, the list holds only the two distinct
        // URLs in insertion order, so neither the duplicate nor the null was kept and that clear
        // removed nothing.
        queue.addPage("https://a.example/1");
        queue.addPage(null);
        queue.addPage("https://a.example/2");
        queue.clearPagesIfDone("https://a.example/3");
        assertEquals(List.of("https://a.example/1", "https://a.example/2"), queue.getPages());

        queue.addPage("https://a.example/3");
        // Once the third URL is queued, clearing with the fourth empties the whole list.
        queue.clearPagesIfDone("https://a.example/4");
        assertTrue(queue.getPages().isEmpty());

        queue.addPage("https://a.example/5");
        // An empty URL also clears the queue.
        queue.clearPagesIfDone("");
        assertTrue(queue.getPages().isEmpty());
    }
}
