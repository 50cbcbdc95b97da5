/*
 * Shows a dropdown menu aligned to the end of an anchor view, inflating one of two layouts chosen
 * by isRlOrTl. Each of the four menu items passes its own view id to the listener and then closes
 * the popup, so the caller tells the actions apart by id. With a null listener, tapping an item
 * only closes the menu.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import scan.result.LayoutIds
import scan.result.ViewIds
import view.click.ValueCallback

object SearchMenuPopup {
    @JvmStatic
    fun showMenu(anchor: View, listener: ValueCallback<Int?>?, isRlOrTl: Boolean) {
        try {
            var content: View
            if (isRlOrTl) {
                content = LayoutInflater.from(anchor.context).inflate(LayoutIds.popup_menu_rl_tl, null, false)
            } else {
                content = LayoutInflater.from(anchor.context).inflate(LayoutIds.popup_menu, null, false)
            }

            // -2 sets WRAP_CONTENT for both width and height, and true makes the popup focusable,
            // so it takes input until it is dismissed.
            val p: PopupWindow = PopupWindow(content, -2, -2, true)

            // findViewById returns null when the inflated layout lacks this item, and the safe
            // call then leaves that item without a click handler.
            content.findViewById<View?>(ViewIds.menu_copy_link)
                ?.setOnClickListener { v: View? ->
                    listener?.accept(
                        v!!.id
                    )
                    p.dismiss()
                }
            content.findViewById<View?>(ViewIds.menu_open_browser)
                ?.setOnClickListener { v: View? ->
                    listener?.accept(
                        v!!.id
                    )
                    p.dismiss()
                }
            content.findViewById<View?>(ViewIds.menu_share)
                ?.setOnClickListener { v: View? ->
                    listener?.accept(
                        v!!.id
                    )
                    p.dismiss()
                }
            content.findViewById<View?>(ViewIds.menu_refresh)
                ?.setOnClickListener { v: View? ->
                    listener?.accept(
                        v!!.id
                    )
                    p.dismiss()
                }
            // Outside touches dismiss the menu, and the transparent background leaves the layout's
            // own look visible.
            p.setOutsideTouchable(true)
            p.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            p.showAsDropDown(anchor, 0, 0, Gravity.END)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
