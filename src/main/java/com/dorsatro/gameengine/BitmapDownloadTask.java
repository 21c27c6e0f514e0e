/*
 * Downloads one image off the main thread and shows it in an ImageLoadTarget's view.
 * doInBackground takes the first string argument as a URL and decodes the stream into a Bitmap.
 * onPostExecute then sets it on the holder's ImageView.
 */
package com.dorsatro.gameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public final class BitmapDownloadTask extends AsyncTask {
    public final ImageLoadTarget imageHolder;

    public BitmapDownloadTask(ImageLoadTarget imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        // The varargs must be a String array. A missing first element throws inside the try and
        // ends as null.
        String[] array = (String[]) voids;
        try {
            String url = array[0];
            try (InputStream inputStream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        Bitmap bitmap = (Bitmap) object;

        ImageLoadTarget holder = imageHolder;
        // A null bitmap is still set, which clears the image view.
        if (holder != null) {
            switch (holder.imageSlot) {
                case 0 -> holder.imageView.setImageBitmap(bitmap);
                default -> {
                    holder.imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
