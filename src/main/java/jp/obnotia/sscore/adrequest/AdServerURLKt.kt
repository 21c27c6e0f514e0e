@file:JvmName("AdServerURLKt")

package jp.obnotia.sscore.adrequest

import android.net.Uri

// Appends the parameter only when both key and value are non-blank
internal fun Uri.Builder.addQueryParameter(key: String, value: String?): Uri.Builder {
    // A blank value such as "  " is skipped, but a non-blank value is appended untrimmed.
    if (key.trim().isNotEmpty() && value?.trim()?.isNotEmpty() == true) {
        appendQueryParameter(key, value)
    }
    return this
}

internal fun getSdkName(format: AdFormat): String {
    return when (format) {
        // The when has no else branch, so every AdFormat value must map to a name here.
        AdFormat.NON_REWARD -> "adg_android"
        AdFormat.REWARD -> "adg_vamp_android"
    }
}
