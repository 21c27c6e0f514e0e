package writers;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.ITFWriter;

import java.util.EnumMap;

/**
 * The one-dimensional writers, by kind: 0 ITF, 1 Code 128, 2 Code 39, 3 Code 93. Each refuses any
 * other format; the bars are drawn one module wide and one row high.
 */
public final class TypedWriter implements BarcodeWriter {
    public final int kind;

    public TypedWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = kind == 0 ? new ITFWriter() : kind == 1 ? new Code128Writer() : kind == 2 ? new Code39Writer()
                : new Code93Writer();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
