/*
 * Keeps the shown popup in a static field so isShowing can report it; the dismiss listener clears
 * that field before the listener hears of the close.
 */
package display

import android.app.Dialog
import android.content.Context
import android.view.View
import app.resid.LayoutIds2
import app.resid.ViewIds
import listeners.CloseListener

/** The full-screen introduction of the AI scan; closing it hands on to the listener. */
object FullScreenPopup {
    private var dialog: Dialog? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun show(context: Context, listener: CloseListener) {
        val popup = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        popup.setContentView(LayoutIds2.popupAiScan)
        // The start button only dismisses the popup; the dismiss listener does the rest.
        popup.findViewById<View>(ViewIds.popupAiScanStart).setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener {
            dialog = null
            listener.onClosed()
        }
        dialog = popup
        popup.show()
    }
}
