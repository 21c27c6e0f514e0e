package text;

/**
 * Joins texts; a null one reads "null".
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
