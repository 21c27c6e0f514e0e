/*
 * Draws a rounded install button whose text size, corner radius and minimum width scale with the
 * screen's shorter edge. Each tap flips isAutoInstall, whose setter repaints text and colours
 * through refreshText, and then reports the new value to the listener.
 */
package jp.obnotia.sscore.video.vamp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * インストールボタン
 */
internal class InstallButton(
    context: Context,
    private val buttonText: String, // 通常時のテキスト
    private val buttonTextExtra: String?, // 自動インストールON時のテキスト
    paddingDp: Int,
    private val listener: InstallButtonListener
) : TextView(context), View.OnClickListener {

    interface InstallButtonListener {
        fun onClick(isAutoInstall: Boolean)
    }

    private val scale: Float

    init {
        setOnClickListener(this)

        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        val shorterEdge = minOf(displayMetrics.widthPixels.toFloat(), displayMetrics.heightPixels.toFloat())

        // Screens whose shorter edge exceeds 200 px scale from a 480 px base. A 1080 px edge gives
        // scale 2.25, so 33.75 px text and a 270 px minimum width; smaller screens use 12sp and
        // scale 1.
        if (shorterEdge > 200F) {
            scale = shorterEdge / 480F
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 15.0f * scale)
        } else {
            setTextSize(12.0f)
            scale = 1F
        }

        // Padding is floored to whole pixels and doubled horizontally: 8dp at density 2.0 gives 16
        // px top and bottom and 32 px left and right.
        val padding = kotlin.math.floor(paddingDp * density).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        gravity = Gravity.CENTER
        minWidth = (120.0f * scale).toInt()

        // isAutoInstall is declared below this block, so here it still holds false; its
        // initializer then stores false without running the setter.
        refreshText()
    }

    /**
     * ボタンの表示を更新
     * 自動インストールON時はbuttonTextExtra（空でない場合）、それ以外はbuttonTextを表示
     */
    fun refreshText() {
        val isAutoInstallOn = isAutoInstall
        val extra = buttonTextExtra
        val displayText = if (isAutoInstallOn && extra != null && extra.isNotEmpty()) {
            extra
        } else {
            buttonText
        }
        text = displayText
        setBackgroundForState(isAutoInstallOn)
    }

    private fun setBackgroundForState(isAutoInstallOn: Boolean) {
        background = null

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 7.5f * scale

        if (isAutoInstallOn) {
            shape.setStroke(3, Color.WHITE)
            shape.setColor(Color.rgb(194, 209, 234)) // #C2D1EA
            setTextColor(Color.BLACK)
        } else {
            shape.setColor(Color.rgb(41, 98, 255)) // #2962ff
            setTextColor(Color.WHITE)
        }

        background = shape
    }

    var isAutoInstall: Boolean = false
        set(value) {
            field = value
            refreshText()
        }

    override fun onClick(view: View) {
        // セッターで表示も更新される
        isAutoInstall = !isAutoInstall
        listener.onClick(isAutoInstall)
    }

    /**
     * ボタンを表示
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * ボタンを隠す
     */
    fun hide() {
        // GONE frees the button's layout space, and isShowing reports true only for VISIBLE.
        visibility = View.GONE
    }

    /**
     * 表示状態（IsShowing）
     */
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }
}
