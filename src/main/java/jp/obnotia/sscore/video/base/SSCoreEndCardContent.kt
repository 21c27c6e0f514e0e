package jp.obnotia.sscore.video.base

import android.content.Context
import android.view.View

/**
 * What a player shows once playback has completed.
 */
interface SSCoreEndCardContent {
    fun createEndCard(context: Context): View

    fun shouldHideControlLayout(): Boolean
}
