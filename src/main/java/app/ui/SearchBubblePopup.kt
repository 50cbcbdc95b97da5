/*
 * Shows a one-time search hint bubble below an anchor view and makes two optional background views
 * visible while it shows. A stored flag makes every later call return at once. After two seconds
 * the bubble is dismissed and both background views are hidden again. The flag is saved only after
 * the bubble has been shown.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.util2.PrefsHelper
import scan.result.LayoutIds

object SearchBubblePopup {
    fun showSearchBubble(anchor: View, dimBgView: View?, dimBgView2: View?) {
        try {
            if (PrefsHelper.getInstance().getBoolean("lib_result_web_view_is_show_search_bubble", false)) {
                return
            }
            val content = LayoutInflater.from(anchor.context).inflate(LayoutIds.popup_search_bubble, null, false)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
            // focusable.
            val p: PopupWindow = PopupWindow(content, -1, -2, true)
            p.setOutsideTouchable(false)
            p.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dimBgView?.visibility = View.VISIBLE
            dimBgView2?.visibility = View.VISIBLE
            p.showAsDropDown(anchor, 0, 0, Gravity.CENTER)

            anchor.postDelayed({
                try {
                    dimBgView?.visibility = View.GONE
                    dimBgView2?.visibility = View.GONE
                    p.dismiss()
                } catch (e: java.lang.Exception) {
                }
            }, 2000)

            // Because the flag is written last, an exception thrown earlier, such as during
            // inflation, leaves the bubble free to show on a later call.
            PrefsHelper.getInstance()
                .putValue(
                    (
                            "lib_result_web_view_is_show_search_bubble"
                            ), true
                )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
