/*
 * Fixed table mapping ordinals 0, 1 and 2 to case numbers 1, 2 and 3, sized by
 * OrdinalHelper.ordinals(3).
 */
package ads.maio;

import ad.view.OrdinalHelper;

// Switch table for a three-valued enum
public abstract class ResultIndexMap {
    public static final int[] mapping = new int[OrdinalHelper.ordinals(3).length];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
