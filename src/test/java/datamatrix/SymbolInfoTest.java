/*
 * Checks SymbolInfo.lookup, which picks the smallest symbol whose data capacity fits a codeword
 * count under a shape hint. It also checks how the largest symbol splits its data over blocks, and
 * how EncoderContext keeps or replaces its chosen symbol as the needed count grows.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SymbolInfoTest {

    @Test
    public void lookupTakesTheSmallestSymbolOfTheAllowedShape() {
        // With no shape forced, 9 codewords get a rectangle of capacity 10, which is smaller than
        // the capacity-12 square that FORCE_SQUARE yields.
        assertEquals(10, SymbolInfo.lookup(9, SymbolShapeHint.FORCE_NONE).dataCapacity);
        assertTrue(SymbolInfo.lookup(9, SymbolShapeHint.FORCE_NONE).rectangular);
        assertEquals(12, SymbolInfo.lookup(9, SymbolShapeHint.FORCE_SQUARE).dataCapacity);
        assertEquals(16, SymbolInfo.lookup(13, SymbolShapeHint.FORCE_RECTANGLE).dataCapacity);
        // 1558 is the largest capacity, so a need of 1400 lands on it and 1559 fails below.
        assertEquals(1558, SymbolInfo.lookup(1400, SymbolShapeHint.FORCE_NONE).dataCapacity);
        // A need of 204 already selects a symbol that is split into two blocks.
        assertEquals(2, SymbolInfo.lookup(204, SymbolShapeHint.FORCE_NONE).getBlockCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void lookupFailsPastTheLargestSymbol() {
        SymbolInfo.lookup(1559, SymbolShapeHint.FORCE_NONE);
    }

    @Test
    public void largestSymbolInterleavesTenBlocks() {
        SymbolInfo info = SymbolInfo.lookup(1558, SymbolShapeHint.FORCE_SQUARE);
        assertEquals(10, info.getBlockCount());
        // Blocks do not all get the same share: blocks 1 and 8 hold 156 data codewords each and
        // block 9 holds 155.
        assertEquals(156, info.getDataCapacity(1));
        assertEquals(156, info.getDataCapacity(8));
        assertEquals(155, info.getDataCapacity(9));
    }

    @Test
    public void contextKeepsItsSymbolUntilTheMessageOutgrowsIt() {
        EncoderContext context = new EncoderContext("ABC");
        context.updateSymbolInfo(20);
        SymbolInfo symbol = context.symbolInfo;
        assertEquals(22, symbol.dataCapacity);
        // A smaller need keeps the very same instance instead of shrinking the symbol.
        context.updateSymbolInfo(3);
        assertSame(symbol, context.symbolInfo);
        // A need of 23 no longer fits capacity 22, so a capacity-30 symbol replaces it.
        context.updateSymbolInfo(23);
        assertEquals(30, context.symbolInfo.dataCapacity);
    }

    @Test(expected = IllegalArgumentException.class)
    public void contextRefusesCharactersOutsideLatin1() {
        // A character above U+00FF makes the constructor throw.
        new EncoderContext("price \u20ac5");
    }
}
