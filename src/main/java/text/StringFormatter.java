package text;

/**
 * String building helpers.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Appends the value and the closing text, and returns the whole string. */
    public static String appendAndClose(StringBuilder sb, int value, String closing) {
        return sb.append(value).append(closing).toString();
    }
}
