package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import java.io.BufferedReader

/**
 * Implementation of [AssetReader].
 *
 * Reads files from the app's assets folder.
 */
internal class AssetTextReader(private val appContext: Context) : AssetReader {
    /**
     * Reads the whole asset as one string and closes the stream even when reading throws. A
     * missing file throws instead of returning empty text.
     */
    override fun readAsset(fileName: String): String {
        return appContext.assets.open(fileName)
            .bufferedReader()
            .use(BufferedReader::readText)
    }
}
