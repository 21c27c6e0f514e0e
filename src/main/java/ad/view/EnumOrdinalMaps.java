/*
 * Holds three int tables, sized by the length OrdinalHelper.ordinals returns for 3, 2 and 3, that
 * map an index to a case number starting at 1 for switch statements. Each write has its own catch
 * of NoSuchFieldError, so a failing entry stays 0 while the rest are still filled.
 */
package ad.view;

// Ordinal lookup tables used by switch statements.
public abstract class EnumOrdinalMaps {

    public static final int[] threeStateMap = new int[OrdinalHelper.ordinals(3).length];
    public static final int[] twoStateMap;
    public static final int[] altThreeStateMap;

    static {
        try {
            threeStateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            threeStateMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            threeStateMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        twoStateMap = new int[OrdinalHelper.ordinals(2).length];
        try {
            twoStateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            twoStateMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        // Same size as threeStateMap, but the first two indexes swap numbers: index 0 gives 2,
        // index 1 gives 1, index 2 gives 3.
        altThreeStateMap = new int[OrdinalHelper.ordinals(3).length];
        try {
            altThreeStateMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            altThreeStateMap[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            altThreeStateMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
