/*
 * Creates the two dialog shapes the show methods build on: a bottom sheet held fully expanded and
 * pinned to the top, and a centered dialog capped in width. Both inflate the given layout and
 * always return a dialog. Any failure during setup is logged, and the dialog is returned partly
 * configured.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.debug.dialog.Themes
import app.log.Logger
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogFactory {
    @JvmStatic
    fun createBottomSheet(
        context: Context,
        layoutRes: Int,
        themeRes: Int? = Themes.BOTTOM_SHEET
    ): Dialog {
        val dlg = if (themeRes == null) {
            BottomSheetDialog(context)
        } else {
            BottomSheetDialog(context, themeRes)
        }
        try {
            val contentView = LayoutInflater.from(context).inflate(layoutRes, null)
            dlg.setContentView(contentView)
            // The content's parent is the sheet container only after setContentView.
            // BottomSheetBehavior.from needs it to be a CoordinatorLayout child with a behavior,
            // or it throws.
            val sheet = contentView.parent as View
            sheet.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(sheet)
            contentView.measure(0, 0)
            // A peek height equal to the screen height, forced expansion and no hiding together
            // keep the sheet open, so it cannot be swiped away.
            behavior.peekHeight = ScreenUtils.getScreenHeight(context)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
            val layoutParams = sheet.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            sheet.layoutParams = layoutParams
        } catch (error: Exception) {
            Logger.logError(error)
        }
        return dlg
    }

    @JvmStatic
    fun createCenteredDialog(context: Context, layoutRes: Int, themeRes: Int = 0): Dialog {
        val dlg = AppCompatDialog(context, themeRes)
        try {
            dlg.setContentView(LayoutInflater.from(context).inflate(layoutRes, null))
            // Example: a reported screen width of 360 gives 324, while 600 gives 540 and is capped
            // to 400. The result goes through dpToPx as a dp value.
            var width = (ScreenUtils.getScreenWidth(context) * 0.9).toFloat()
            if (width > 400.0f) {
                width = 400.0f
            }
            dlg.window?.setLayout(ScreenUtils.dpToPx(context, width), WindowManager.LayoutParams.WRAP_CONTENT)
            dlg.window?.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (error: Exception) {
            Logger.logError(error)
        }
        return dlg
    }
}
