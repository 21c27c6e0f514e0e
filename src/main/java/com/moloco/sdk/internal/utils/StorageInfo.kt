package com.moloco.sdk.internal.utils

internal data class StorageInfo(
    val availableBytes: Long,
    val totalBytes: Long
) {
    /** Percentage of used storage, or null when the total size is not positive. */
    val usedPercent: Int?
        get() {
            if (totalBytes <= 0) return null
            val usedBytes = totalBytes - availableBytes
            // Multiplying before dividing keeps integer precision; 250 available of 1000 total
            // gives 75.
            return (usedBytes * PERCENT_MAX / totalBytes).toInt()
        }

    companion object {
        const val PERCENT_MAX = 100
    }
}
