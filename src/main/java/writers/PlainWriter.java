package writers;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.oned.CodaBarWriter;

import java.util.EnumMap;

/**
 * The Codabar writer; it refuses any other format, and the bars are drawn one module wide and one
 * row high.
 */
public final class PlainWriter implements BarcodeWriter {
    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = new CodaBarWriter();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
