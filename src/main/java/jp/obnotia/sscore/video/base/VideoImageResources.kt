package jp.obnotia.sscore.video.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * The player's button images, which ship as Base64 PNG data.
 */
object VideoImageResources {

    /**
     * Gives null when the text is not Base64 or not an image.
     */
    fun decode(base64: String): Bitmap? {
        return try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
