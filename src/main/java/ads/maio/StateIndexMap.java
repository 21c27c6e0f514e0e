/*
 * Maps ordinal 0 to 1 and ordinal 1 to 2, sized by OrdinalHelper.ordinals(2).
 */
package ads.maio;

import ad.view.OrdinalHelper;

// Switch table for a two-valued enum
public abstract class StateIndexMap {
    public static final int[] mapping = new int[OrdinalHelper.ordinals(2).length];

    static {
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
