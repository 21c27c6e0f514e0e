/*
 * Draws the end card as a half-transparent black frame that holds a replay button and a link
 * button side by side, and forwards each button's click to the optional listener. onMeasure and
 * onLayout derive the same sizes from the width alone. Each button is 0.285 of the width wide, and
 * its height is that width divided by 1.3125. The view takes the button height as its own height
 * unless its height is fixed exactly.
 */
package jp.obnotia.sscore.video.adg

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

internal class CompletionView(context: Context) : FrameLayout(context) {
    interface Listener {
        fun onLinkClicked()
        fun onReplayClicked()
    }

    private val linkButton: LinkButton
    private val replayButton: ReplayButton

    var listener: Listener? = null

    init {
        // Alpha 128 of 255 gives roughly 50% opaque black.
        setBackgroundColor(Color.argb(128, 0, 0, 0))
        replayButton = ReplayButton(context)
        replayButton.setOnClickListener {
            // A click that arrives before a listener is set is dropped.
            listener?.onReplayClicked()
        }
        addView(replayButton)
        linkButton = LinkButton(context)
        linkButton.setOnClickListener {
            listener?.onLinkClicked()
        }
        addView(linkButton)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Replay button ends at the horizontal center, link button starts there; both are vertically centered
        val width = right - left
        // Worked example: a width of 1000 gives buttons 285 wide and 217 high (285 / 1.3125 =
        // 217.1, truncated). Replay spans x 215 to 500 and link spans 500 to 785.
        val height = (width * 0.285f).toInt()
        val buttonHeight = (height / 1.3125f).toInt()
        var x = (width / 2) - height
        var y = (bottom - top - buttonHeight) / 2

        replayButton.layout(x, y, x + height, y + buttonHeight)

        x = width / 2
        linkButton.layout(x, y, x + height, y + buttonHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * 0.285f).toInt()
        val buttonHeight = (height / 1.3125f).toInt()
        val buttonWidthSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        val buttonHeightSpec = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY)
        replayButton.measure(buttonWidthSpec, buttonHeightSpec)
        linkButton.measure(buttonWidthSpec, buttonHeightSpec)

        // Only an EXACTLY spec is honored for height; AT_MOST and UNSPECIFIED both take the button
        // height and ignore the given size.
        val height2 = when(MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> buttonHeight
        }
        setMeasuredDimension(width, height2)
    }

    companion object
}
