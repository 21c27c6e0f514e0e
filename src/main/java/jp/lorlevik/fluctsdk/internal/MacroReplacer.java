/*
 * Substitutes a placeholder in every tracking URL of a list and returns a new list in the same
 * order; replaceInViewRatio fills the inview-ratio placeholder with the formatted ratio.
 */
package jp.lorlevik.fluctsdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MacroReplacer {
    public static List<String> replaceInViewRatio(List<String> trackURLs, float inViewRatio) {
        // Formats to one decimal with a dot whatever the device's locale, so 0.5f becomes "0.5".
        return replaceMacro(trackURLs, "${inview_ratio}", String.format(Locale.US, "%.1f", inViewRatio));
    }

    /**
     * String.replace swaps every literal occurrence without pattern matching; a null replacement
     * returns the input list itself rather than a copy.
     */
    public static List<String> replaceMacro(List<String> trackUrls, String regex, String replacement) {
        if (replacement == null) {
            return trackUrls;
        }
        ArrayList<String> replacedUrls = new ArrayList<>();
        for (String url : trackUrls) {
            replacedUrls.add(url.replace(regex, replacement));
        }
        return replacedUrls;
    }
}
