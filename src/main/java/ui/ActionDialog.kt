package ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.resid.LayoutIds2
import app.resid.StringIds
import app.resid.ViewIds

/** Asks before a scanned link leaves for its app, with a banner while it is open. */
object ActionDialog {
    /** The apps a link can open in. */
    enum class Target { Facebook, Instagram, Twitter, Spotify, WhatsApp, Viber, Paypal, Youtube }

    interface Callback {
        /** The user chose to open the link in its app. */
        fun openScanResult()

        /** The dialog was closed without opening the link. */
        fun onDismiss() {}

        /** Puts a banner into the dialog's layout. */
        fun applyBannerLayout(adLayout: View?) {}
    }

    fun show(activity: Activity, callback: Callback, target: Target) {
        // Inflated with no parent, since the dialog supplies the container.
        val view = LayoutInflater.from(activity).inflate(LayoutIds2.dialogOpenApp, null)
        // The target's enum name fills the message's format argument exactly as declared.
        view.findViewById<TextView>(ViewIds.dialogOpenAppMessage).text = activity.getString(StringIds.openInApp, target.name)
        // Only a cancel, by back or an outside tap, calls onDismiss; the open button's dismiss
        // does not.
        val dialog = AlertDialog.Builder(activity).setView(view).setOnCancelListener { callback.onDismiss() }.show()
        // The dialog is dismissed before the link opens, so onDismiss is not called on this path.
        view.findViewById<View>(ViewIds.dialogOpenAppButton).setOnClickListener {
            dialog.dismiss()
            callback.openScanResult()
        }
        // The banner goes into the inflated view after the dialog is already showing.
        callback.applyBannerLayout(view)
    }
}
