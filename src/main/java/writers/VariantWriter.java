package writers;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.UPCEWriter;

import java.util.EnumMap;

/**
 * The EAN/UPC writers, by kind: 0 EAN-13, 1 EAN-8, 2 UPC-E. Each refuses any other format; the
 * bars are drawn one module wide and one row high.
 */
public final class VariantWriter implements BarcodeWriter {
    public final int kind;

    public VariantWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = kind == 0 ? new EAN13Writer() : kind == 1 ? new EAN8Writer() : new UPCEWriter();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
