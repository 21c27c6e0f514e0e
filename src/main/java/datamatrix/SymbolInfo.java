package datamatrix;

/**
 * One ECC 200 Data Matrix symbol size: data and error codewords, the data region size and count,
 * and the Reed-Solomon block sizes. lookup picks the smallest symbol that holds a message.
 */
public class SymbolInfo {
    // dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, rsBlockData,
    // rsBlockError (0 = one block), rectangular (1); the 144x144 symbol is SquareSymbolInfo.
    private static final int[][] ECC200 = {
        {3, 5, 8, 8, 1, 0, 0, 0}, {5, 7, 10, 10, 1, 0, 0, 0}, {5, 7, 16, 6, 1, 0, 0, 1},
        {8, 10, 12, 12, 1, 0, 0, 0}, {10, 11, 14, 6, 2, 0, 0, 1}, {12, 12, 14, 14, 1, 0, 0, 0},
        {16, 14, 24, 10, 1, 0, 0, 1}, {18, 14, 16, 16, 1, 0, 0, 0}, {22, 18, 18, 18, 1, 0, 0, 0},
        {22, 18, 16, 10, 2, 0, 0, 1}, {30, 20, 20, 20, 1, 0, 0, 0}, {32, 24, 16, 14, 2, 0, 0, 1},
        {36, 24, 22, 22, 1, 0, 0, 0}, {44, 28, 24, 24, 1, 0, 0, 0}, {49, 28, 22, 14, 2, 0, 0, 1},
        {62, 36, 14, 14, 4, 0, 0, 0}, {86, 42, 16, 16, 4, 0, 0, 0}, {114, 48, 18, 18, 4, 0, 0, 0},
        {144, 56, 20, 20, 4, 0, 0, 0}, {174, 68, 22, 22, 4, 0, 0, 0}, {204, 84, 24, 24, 4, 102, 42, 0},
        {280, 112, 14, 14, 16, 140, 56, 0}, {368, 144, 16, 16, 16, 92, 36, 0},
        {456, 192, 18, 18, 16, 114, 48, 0}, {576, 224, 20, 20, 16, 144, 56, 0},
        {696, 272, 22, 22, 16, 174, 68, 0}, {816, 336, 24, 24, 16, 136, 56, 0},
        {1050, 408, 18, 18, 36, 175, 68, 0}, {1304, 496, 20, 20, 36, 163, 62, 0},
    };

    public static final SymbolInfo[] SYMBOLS = new SymbolInfo[ECC200.length + 1];

    static {
        for (int i = 0; i < ECC200.length; i++) {
            int[] r = ECC200[i];
            SYMBOLS[i] = new SymbolInfo(r[0], r[1], r[2], r[3], r[4], r[5] == 0 ? r[0] : r[5], r[6] == 0 ? r[1] : r[6], r[7] == 1);
        }
        SYMBOLS[ECC200.length] = new SquareSymbolInfo(1558, 620, 22, 22, 36, -1, 62, false);
    }

    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    public final int rsBlockError;
    public final boolean rectangular;

    public SymbolInfo(int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError, boolean rectangular) {
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
        this.rectangular = rectangular;
    }

    /** The number of interleaved Reed-Solomon blocks. */
    public int getBlockCount() {
        return dataCapacity / rsBlockData;
    }

    /** The data codewords of the given interleaved block. */
    public int getDataCapacity(int interleavedBlock) {
        return rsBlockData;
    }

    /**
     * The smallest symbol of the allowed shape with room for dataCodewords; throws when none
     * fits.
     */
    public static SymbolInfo lookup(int dataCodewords, SymbolShapeHint shape) {
        for (SymbolInfo symbol : SYMBOLS) {
            boolean shapeAllowed = shape == SymbolShapeHint.FORCE_NONE
                    || symbol.rectangular == (shape == SymbolShapeHint.FORCE_RECTANGLE);
            if (shapeAllowed && dataCodewords <= symbol.dataCapacity) {
                return symbol;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }
}
