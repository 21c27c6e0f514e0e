package barcode;

import ad.view.OrdinalHelper;

import bits.BitGrid;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.util.EnumMap;

/**
 * Draws a text as the barcode of a format (a code of 1 to n, in zxing's BarcodeFormat order).
 */
public interface BarcodeWriter {
    BitGrid encode(String contents, int format, EnumMap hints) throws WriterException;

    /** Draws with zxing's writer at the code's smallest size; the writer refuses other formats. */
    static BitGrid draw(Writer writer, String contents, int format, EnumMap hints) throws WriterException {
        return new BitGrid(writer.encode(contents, BarcodeFormat.values()[OrdinalHelper.ordinal(format)], 0, 0, hints));
    }
}
