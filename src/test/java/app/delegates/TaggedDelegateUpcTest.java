/*
 * Checks that TaggedDelegate built with kind 11 writes UPC-A barcodes that match ZXing's own
 * UPCAWriter, and refuses other formats.
 */
package app.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.UPCAWriter;

import org.junit.Test;

public class TaggedDelegateUpcTest {

    @Test
    public void upcAIsDrawnAsEan13WithALeadingZero() throws Exception {
        TaggedDelegate writer = new TaggedDelegate(11);

        // Format code 15 is accepted, and the matrix must equal the reference writer's output at
        // minimum size 0 by 0.
        assertEquals(new UPCAWriter().encode("036000291452", BarcodeFormat.UPC_A, 0, 0),
                writer.encode("036000291452", 15, null).matrix);
        // The message shows that code 8 is taken as EAN_13, which this writer refuses.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> writer.encode("036000291452", 8, null));
        assertEquals("Can only encode UPC-A, but got EAN_13", e.getMessage());
    }
}
