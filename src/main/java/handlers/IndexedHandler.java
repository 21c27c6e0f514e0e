package handlers;

import barcode.BarcodeWriter;

import bits.BitGrid;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;

/**
 * Selected by kind; as a barcode writer (kind 23) it draws QR codes at their smallest size.
 */
public final class IndexedHandler implements BarcodeWriter {
    public final int kind;

    public IndexedHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public BitGrid encode(String contents, int format, EnumMap hints) throws WriterException {
        Writer writer = new QRCodeWriter();
        return BarcodeWriter.draw(writer, contents, format, hints);
    }
}
