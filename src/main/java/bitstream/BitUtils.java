/*
 * Static helpers for building a matrix barcode. One draws the square ring pattern and corner marks
 * into a BitGrid. One rewrites a bit stream so that no code word has its upper bits all ones or
 * all zeros. One splits bits into words and adds check words from ErrorCorrectionEncoder over the
 * GaloisField for that word size.
 */
package bitstream;

import bits.BitBuffer;
import bits.BitGrid;
import correction.ErrorCorrectionEncoder;
import galois.GaloisField;

public abstract class BitUtils {

    public static final int[] EMPTY = {};

    /**
     * Sets rings at half-widths 0, 2, 4 and so on below rIm1 around the centre (i, i), leaving odd
     * rings untouched, then sets corner marks relative to r = i - rIm1. For example, i = 5 and
     * rIm1 = 3 set the centre cell and the ring from 3 to 7, then cells (2,2), (3,2), (2,3),
     * (8,2), (8,3) and (8,7).
     */
    public static void drawRing(BitGrid matrix, int i, int rIm1) {
        // Concentric square rings
        for (int d = 0; d < rIm1; d += 2) {
            for (int k = i - d; k <= i + d; k++) {
                matrix.set(k, i - d);
                matrix.set(k, i + d);
                matrix.set(i - d, k);
                matrix.set(i + d, k);
            }
        }
        // Marks at three corners
        int r = i - rIm1;
        matrix.set(r, r);
        matrix.set(r + 1, r);
        matrix.set(r, r + 1);
        matrix.set(i + rIm1, r);
        matrix.set(i + rIm1, r + 1);
        matrix.set(i + rIm1, i + rIm1 - 1);
    }

    /**
     * Reads codeWidth bits at a time, padding past the end with ones. mask covers every bit but
     * the lowest. When those upper bits are all ones the word is written with its low bit cleared,
     * and when they are all zeros it is written with the low bit set. In both cases i-- makes the
     * next word start one bit earlier, so the real low bit is read again. For example, width 4 and
     * bits 1110 give mask 14, write 1110 and re-read the 0.
     */
    public static BitBuffer stuffBits(BitBuffer bits, int codeWidth) {
        BitBuffer result = new BitBuffer();
        int demand = bits.size;
        int mask = (1 << codeWidth) - 2;
        for (int i = 0; i < demand; i += codeWidth) {
            int word = 0;
            for (int j = 0; j < codeWidth; j++) {
                if (i + j < demand) {
                    if (bits.get(i + j)) {
                        word |= 1 << (codeWidth - 1 - j);
                    }
                } else {
                    word |= 1 << (codeWidth - 1 - j);
                }
            }
            if ((word & mask) == mask) {
                result.appendBits(word & mask, codeWidth);
                i--;
            } else if ((word & mask) == 0) {
                result.appendBits(word | 1, codeWidth);
                i--;
            } else {
                result.appendBits(word, codeWidth);
            }
        }
        return result;
    }

    /**
     * The first bits.size / symbolSize words hold data, and check words fill the rest up to
     * totalBytes / symbolSize. totalBytes counts bits, and the data must fit within it. For
     * example, totalBytes 100 and symbolSize 8 give 12 words and 4 leading zero bits. Only sizes
     * 4, 6, 8, 10 and 12 are accepted.
     */
    public static BitBuffer toWords(BitBuffer bits, int totalBytes, int symbolSize) {
        int dataCapacity = bits.size / symbolSize;
        GaloisField type;
        switch (symbolSize) {
            case 4:
                type = GaloisField.FIELD_4;
                break;
            case 6:
                type = GaloisField.FIELD_6;
                break;
            case 8:
                type = GaloisField.FIELD_8;
                break;
            case 10:
                type = GaloisField.FIELD_10;
                break;
            case 12:
                type = GaloisField.FIELD_12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + symbolSize);
        }
        ErrorCorrectionEncoder rs = new ErrorCorrectionEncoder(type);
        int[] words = new int[totalBytes / symbolSize];
        for (int i = 0; i < bits.size / symbolSize; i++) {
            int word = 0;
            for (int j = 0; j < symbolSize; j++) {
                word |= bits.get(i * symbolSize + j) ? 1 << (symbolSize - j - 1) : 0;
            }
            words[i] = word;
        }
        // Fill the words after the data words with check words.
        rs.encode(totalBytes / symbolSize - dataCapacity, words);
        int remainderBits = totalBytes % symbolSize;
        BitBuffer bitBuffer = new BitBuffer();
        // Leading zero bits pad the output to the total length.
        bitBuffer.appendBits(0, remainderBits);
        for (int i = 0; i < words.length; i++) {
            bitBuffer.appendBits(words[i], symbolSize);
        }
        return bitBuffer;
    }
}
