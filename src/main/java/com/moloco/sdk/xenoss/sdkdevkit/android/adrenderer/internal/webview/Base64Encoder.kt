/*
 * Returns Base64 text of the UTF-8 bytes of s.c(content), with no '=' padding.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.util.Base64
import kotlin.text.s

internal class Base64Encoder : StringEncoder {
    override fun encodeBase64(content: String): String {
        val bytes = s.c(content).toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_PADDING)
    }
}
