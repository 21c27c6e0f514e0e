/*
 * Checks that MacroReplacer substitutes a macro in every URL of a list, writes the in-view ratio
 * the same way whatever the default locale is, and treats the macro as literal text.
 */
package jp.lorlevik.fluctsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class MacroReplacerTest {

    @Test
    public void inViewRatioIsWrittenIntoEveryTrackingUrl() {
        List<String> urls = Arrays.asList(
                "https://t.example/imp?r=${inview_ratio}&id=1",
                "https://t.example/v?a=${inview_ratio}&b=${inview_ratio}",
                "https://t.example/plain");
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // 0.46 comes out as 0.5, so the ratio is rounded to one decimal place. Every
            // occurrence is replaced, and a URL without the macro is returned unchanged.
            assertEquals(Arrays.asList(
                    "https://t.example/imp?r=0.5&id=1",
                    "https://t.example/v?a=0.5&b=0.5",
                    "https://t.example/plain"), MacroReplacer.replaceInViewRatio(urls, 0.46f));
            // a locale with a decimal comma still gives the tracking server a dot
            Locale.setDefault(Locale.GERMANY);
            assertEquals("https://t.example/imp?r=0.5&id=1", MacroReplacer.replaceInViewRatio(urls, 0.46f).get(0));
        } finally {
            // The saved default locale is restored so that later tests run under the locale they
            // expect.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void macroIsMatchedLiterallyAndANullReplacementKeepsTheList() {
        List<String> urls = Arrays.asList("https://t.example/e?c=[ERRORCODE]&x=.*");
        // The brackets are matched as plain characters, not as a regex character class.
        assertEquals(Arrays.asList("https://t.example/e?c=405&x=.*"), MacroReplacer.replaceMacro(urls, "[ERRORCODE]", "405"));
        // In the same way, .* replaces only that literal text and not the whole URL.
        assertEquals(Arrays.asList("https://t.example/e?c=[ERRORCODE]&x=1"), MacroReplacer.replaceMacro(urls, ".*", "1"));
        // A null replacement returns the very same list object, not a copy.
        assertSame(urls, MacroReplacer.replaceMacro(urls, "[ERRORCODE]", null));
    }
}
