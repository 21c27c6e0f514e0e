package ad.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ads.maio.ResultIndexMap;
import ads.maio.StateIndexMap;

import org.junit.Test;

public class SwitchTablesTest {

    @Test
    public void mapOrdinalsToSwitchCases() {
        assertArrayEquals(new int[]{1, 2, 3}, OrdinalHelper.ordinals(3));
        assertArrayEquals(new int[]{1, 2, 3}, CodeIndexMap.indexes);
        assertArrayEquals(new int[]{1, 2, 3}, EnumOrdinalMaps.threeStateMap);
        assertArrayEquals(new int[]{1, 2}, EnumOrdinalMaps.twoStateMap);
        // The alternative table swaps the first two ordinals.
        assertArrayEquals(new int[]{2, 1, 3}, EnumOrdinalMaps.altThreeStateMap);
        assertArrayEquals(new int[]{1, 2, 3}, ResultIndexMap.mapping);
        assertArrayEquals(new int[]{1, 2}, StateIndexMap.mapping);
        // A code's ordinal indexes its table: code 2 of a three-state value lands on case 1.
        assertEquals(1, EnumOrdinalMaps.altThreeStateMap[OrdinalHelper.ordinal(2)]);
    }
}
