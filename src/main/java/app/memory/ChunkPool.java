package app.memory;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.EnumMap;

/**
 * Selected by kind; as a barcode writer, kind 19 draws Aztec codes and kind 22 PDF417 codes, at their
 * smallest size.
 */
public final class ChunkPool implements BarcodeWriter {
    public final int kind;

    public ChunkPool(int kind) {
        this.kind = kind;
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = kind == 19 ? new AztecWriter() : new PDF417Writer();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
