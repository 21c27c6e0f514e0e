/*
 * Shows an end-card image decoded once at construction from a local file, on a black background
 * that stays visible when loading fails. Callers toggle it with show and hide, and call cleanup to
 * release the bitmap.
 */
package jp.obnotia.sscore.video.vamp

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import java.io.File
import jp.obnotia.sscore.logger.SSCoreLogger

/**
 * EndCardImageView
 * エンドカード画像を表示するカスタムImageView
 */
internal class EndCardImageView(
    context: Context,
    imageFilePath: String?
) : ImageView(context) {

    /**
     * The background is set before loading, so a failed load still leaves a black card.
     */
    init {
        setBackgroundColor(Color.BLACK)
        loadImage(imageFilePath)
    }

    /**
     * 画像ファイルを読み込み
     */
    private fun loadImage(imageFilePath: String?) {
        if (imageFilePath.isNullOrEmpty()) {
            SSCoreLogger.DEVELOPMENT.debug("EndCardImageView: imageFilePath is null or empty")
            return
        }

        val imageFile = File(imageFilePath)
        if (!imageFile.exists()) {
            SSCoreLogger.DEVELOPMENT.debug("EndCardImageView: The image file does not exist: $imageFilePath")
            return
        }

        // decodeFile yields null for unreadable or non-image data, and then no image is set.
        val bitmap = BitmapFactory.decodeFile(imageFile.path)
        if (bitmap != null) {
            setImageBitmap(bitmap)
            SSCoreLogger.DEVELOPMENT.debug("EndCardImageView: Image loaded successfully: $imageFilePath")
        } else {
            SSCoreLogger.DEVELOPMENT.debug("EndCardImageView: Failed to decode image: $imageFilePath")
        }
    }

    /**
     * リソースをクリーンアップ
     */
    fun cleanup() {
        drawable?.let { drawable ->
            if (drawable is BitmapDrawable) {
                // Recycling frees the pixel memory at once, and the drawable is cleared next so
                // the view never draws the recycled bitmap.
                drawable.bitmap?.recycle()
            }
        }
        setImageDrawable(null)
    }

    /**
     * 画像を表示
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 画像を隠す
     */
    fun hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = View.INVISIBLE
    }
}
