/*
 * Checks the URL and image helpers. md5 gives lowercase hex, urlEncode does form encoding, and
 * appendQueryParams adds percent-encoded pairs to a URL that already has a query. clampSize keeps
 * a size between 30 and 99999. loadBitmap builds a request for the URL whose response turns PNG
 * bytes into a bitmap and null into null.
 */
package net.nend.android.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void hashesEncodesAndAppendsQueryParameters() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UrlUtils.md5("abc"));
        // a digest byte below 0x10 keeps its leading zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", UrlUtils.md5("a"));
        // In form encoding the space becomes "+", "&" and "=" are percent-escaped, and the
        // non-ASCII character becomes its three UTF-8 bytes.
        assertEquals("a+b%26c%3D%E3%81%82", UrlUtils.urlEncode("a b&c=\u3042"));

        HashMap<String, String> params = new HashMap<>();
        params.put("spot", "a b");
        // The new pair is joined with "&" because the URL already has a query, and here the space
        // is written as %20, not the "+" that urlEncode produces.
        assertEquals("https://ad.example/get?v=1&spot=a%20b",
                UrlUtils.appendQueryParams("https://ad.example/get?v=1", params));
    }

    @Test
    public void clampsSizesAndDecodesDownloadedImages() {
        assertEquals(30, ImageUtils.clampSize(5));
        assertEquals(320, ImageUtils.clampSize(320));
        // Sizes below 30 are raised to 30 and those above 99999 are lowered to 99999. 320 lies in
        // range and is kept as is.
        assertEquals(99999, ImageUtils.clampSize(120000));

        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        NetworkRequests.NetworkRequest2<Bitmap> request = ImageUtils.loadBitmap("https://img.example/a.png");
        assertEquals("https://img.example/a.png", request.request.getRequestUrl());
        assertNotNull(request.request.makeResponse(png.toByteArray()));
        // With no bytes to decode, makeResponse returns null rather than throwing.
        assertNull(request.request.makeResponse(null));
    }
}
