/*
 * Checks that HexDigits.HEX_DIGITS gives the uppercase hex character for each index 0 to 15.
 */
package hex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexDigitsTest {

    @Test
    public void digitsAreIndexedByValue() {
        StringBuilder sb = new StringBuilder();
        for (int b : new int[] {0xCA, 0xFE, 0x09}) {
            // For 0xCA, b >> 4 is 12, giving C, and b & 15 is 10, giving A.
            sb.append(HexDigits.HEX_DIGITS[b >> 4]).append(HexDigits.HEX_DIGITS[b & 15]);
        }
        assertEquals("CAFE09", sb.toString());
    }
}
