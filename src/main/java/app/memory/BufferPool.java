package app.memory;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.EnumMap;

/**
 * Selected by kind; as a barcode writer (kind 21) it draws Data Matrix codes at their smallest size.
 */
public final class BufferPool implements BarcodeWriter {
    public final int kind;

    public BufferPool(int kind) {
        this.kind = kind;
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = new DataMatrixWriter();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
