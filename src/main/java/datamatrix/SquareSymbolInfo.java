/*
 * Symbol size whose data is split into 10 interleaved blocks, where blocks numbered up to 8 hold
 * 156 data codewords and higher ones hold 155. All other size values pass unchanged to SymbolInfo.
 */
package datamatrix;

public final class SquareSymbolInfo extends SymbolInfo {

    public SquareSymbolInfo(int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError, boolean rectangular) {
        super(dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, rsBlockData, rsBlockError, rectangular);
    }

    @Override
    public final int getBlockCount() {
        return 10;
    }

    @Override
    public final int getDataCapacity(int interleavedBlock) {
        // For example, block 8 gets 156 and block 9 gets 155.
        if (interleavedBlock <= 8) {
            return 156;
        }
        return 155;
    }
}
