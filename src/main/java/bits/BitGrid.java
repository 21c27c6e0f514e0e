package bits;

import com.google.zxing.common.BitMatrix;

/**
 * A grid of bits, kept in a zxing BitMatrix: square when made by size, or a barcode's drawing.
 */
public final class BitGrid {
    public final BitMatrix matrix;

    public BitGrid(int dimension) {
        this.matrix = new BitMatrix(dimension);
    }

    public BitGrid(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public void set(int x, int y) {
        matrix.set(x, y);
    }
}
