/*
 * Dispatches each click on the integer code n to one of six actions, casting the stored target t
 * to the type that action expects. Codes 0 to 4 each choose a cast and call, and every other code
 * dismisses an ADGWipe. If n and the runtime type of t don't match, the click throws
 * ClassCastException.
 */
package com.google.android.material.datepicker

import android.app.Activity
import android.view.MenuItem
import android.view.View
import b6.DelayedTask
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.navigation.NavigationBarPresenter
import com.socdm.d.adgeneration.wipe.ADGWipe
import jp.maio.sdk.android.HtmlBasedAdActivity
import jp.maio.sdk.android.n
import nc.PendingView
import nd.SystemUiState

public class k(
    @JvmField val t: Any,
    @JvmField val n: Int
) : View.OnClickListener {

    /**
     * Wrapping a PendingView always selects code 2, so the cast in that branch holds.
     */
    constructor(t: PendingView) : this(t as Any, 2)

    // n selects how the wrapped target handles the click.
    override fun onClick(v: View?) {
        when (n) {
            0 -> {
                (t as MaterialCalendar<*>).toggleVisibleSelector()
            }
            1 -> {
                val itemView = v as NavigationBarItemView
                val itemData: MenuItem? = itemView.itemData
                val menuView = t as NavigationBarMenuView
                val menu: com.google.android.material.navigation.e = menuView.menu
                val menuPresenter: NavigationBarPresenter = menuView.presenter
                val handle = menu.a.performItemAction(itemData, menuPresenter, 0)
                // A checkable item is marked checked when the menu action was not handled, or when
                // the item already reports itself checked.
                if (itemData != null && itemData.isCheckable() && (!handle || itemData.isChecked())) {
                    menuView.setCheckedItem(itemData)
                }
            }
            2 -> {
                val pendingView = t as PendingView
                // Without a view nothing is posted; otherwise the work runs on the activity's UI
                // thread.
                val view = pendingView.view as View?
                if (view != null) {
                    (pendingView.activity as Activity).runOnUiThread(DelayedTask(19, pendingView, view))
                }
            }
            3 -> {
                val htmlActivity = (t as DelayedTask).data as HtmlBasedAdActivity
                htmlActivity.y.evaluateJavascript("javascript:setTimeout(Maio.closeAd(true), 0);", null)
            }
            4 -> {
                val state: SystemUiState = (t as n).n
                state.view.setSystemUiVisibility(state.visibility)
            }
            else -> {
                (t as ADGWipe).dismiss()
            }
        }
    }
}
