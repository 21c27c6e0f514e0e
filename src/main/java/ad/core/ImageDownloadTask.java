/*
 * Downloads one image URL in the background, decodes it to a Bitmap and stores it in a shared
 * LruCache keyed by the URL string. doInBackground returns null on success or an exception
 * describing the failure. onPostExecute then reports that exception to the callback, or on success
 * passes the cache to it.
 */
package ad.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import kotlin.collections.l0_2;

import image.ImageDownloadFailure;

public final class ImageDownloadTask extends LorlevikAsyncTask<String, Integer, Exception> {

    public final l0_2 callback;
    public final LruCache cache;

    public ImageDownloadTask(LruCache cache, l0_2 callback) {
        super(Feature.IMAGE_DOWNLOAD);
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        // no-op
    }

    @Override
    public final Exception doInBackground(String[] params) {
        // Only the first argument is used, and it serves as both the fetch URL and the cache key.
        String urlString = params[0];

        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            int statusCode = connection.getResponseCode();
            // Any status outside 200–299 counts as a failure, for example 304 or 404, and the body
            // is never read.
            if (statusCode < HttpURLConnection.HTTP_OK || statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                return new ImageDownloadFailure();
            }
            inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null for data it cannot decode, which is reported as a download
            // failure.
            if (bitmap == null) {
                return new ImageDownloadFailure();
            }
            cache.put(urlString, bitmap);
            inputStream.close();
        } catch (Exception e) {
            return e;
        } finally {
            // Runs on every path, including the early failure returns and exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // null tells onPostExecute that the download succeeded.
        return null;
    }

    @Override
    public final void onPostExecute(Exception exception) {
        if (exception != null) {
            callback.onFailure(exception);
        } else {
            callback.a(cache);
        }
    }

    @Override
    public final void onCancelled() {
        // no-op
    }
}
