package barcode;

import bits.BitGrid;

import com.google.zxing.WriterException;

import java.util.EnumMap;

/**
 * Draws a text as the barcode of a format (a code of 1 to n, in zxing's BarcodeFormat order).
 */
public interface BarcodeWriter {
    BitGrid encode(String contents, int format, EnumMap hints) throws WriterException;
}
