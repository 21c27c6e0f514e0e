package ad.view;

/**
 * Enums compiled to int codes: the constants of an enum of n values are the codes 1 to n, in
 * declaration order, and 0 stands for no value.
 */
public final class OrdinalHelper {

    private OrdinalHelper() {
    }

    /**
     * The codes of an enum of count constants: 1 to count.
     */
    public static int[] ordinals(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * The ordinal of a code: code 1 is ordinal 0.
     */
    public static int ordinal(int code) {
        return code - 1;
    }
}
