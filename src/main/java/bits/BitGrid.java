package bits;

import com.google.zxing.common.BitMatrix;

/**
 * A square grid of bits, kept in a zxing BitMatrix.
 */
public final class BitGrid {
    public final BitMatrix matrix;

    public BitGrid(int dimension) {
        this.matrix = new BitMatrix(dimension);
    }

    public void set(int x, int y) {
        matrix.set(x, y);
    }
}
