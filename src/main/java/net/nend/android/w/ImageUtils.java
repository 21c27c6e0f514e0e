/*
 * Builds a network request that downloads a URL and decodes the response body into a Bitmap. It
 * also offers a size clamp and the lock shared by decodes.
 */
package net.nend.android.w;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * A zero-length array serves only as a monitor, and every decode through loadBitmap
     * synchronizes on this one object, so those decodes run one at a time.
     */
    private static final Object[] EMPTY_LOCK = new Object[0];

    /**
     * Bounds size to 30..99999: 10 gives 30, 500 stays 500, and 150000 gives 99999.
     */
    public static int clampSize(int size) {
        if (size > 99999) {
            return 99999;
        }
        if (size > 30) {
            return size;
        }
        return 30;
    }

    public static Object[] getLock() {
        return EMPTY_LOCK;
    }

    public static NetworkRequests.NetworkRequest2<Bitmap> loadBitmap(final String url) {
        final NetworkRequests.Request<Bitmap> request = new NetworkRequests.Request<Bitmap>() {
            @Override
            public String getRequestUrl() {
                return url;
            }

            @Override
            public Bitmap makeResponse(byte[] response) {
                // A null body, an OutOfMemoryError, or an IllegalStateException all end in a null
                // result. decodeByteArray also returns null for bytes it cannot decode.
                if (response != null) {
                    try {
                        synchronized (ImageUtils.getLock()) {
                            return BitmapFactory.decodeByteArray(response, 0, response.length);
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        Logger2.error(ErrorCode2.ERR_HTTP_REQUEST, e);
                    } catch (IllegalStateException e) {
                        Logger2.error(ErrorCode2.ERR_HTTP_REQUEST, e);
                    }
                }
                return null;
            }
        };
        return new NetworkRequests.NetworkRequest2<>(request);
    }
}
