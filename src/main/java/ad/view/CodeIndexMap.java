package ad.view;

public abstract class CodeIndexMap {
    /**
     * The array length follows OrdinalHelper.ordinals(3); slots 0 to 2 map to cases 1 to 3.
     */
    public static final int[] indexes = new int[OrdinalHelper.ordinals(3).length];

    static {
        try {
            indexes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            indexes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
