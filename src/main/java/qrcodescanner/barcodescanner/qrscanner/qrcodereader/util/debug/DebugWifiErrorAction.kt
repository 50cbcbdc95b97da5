package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.resid.StringIds
import res.StringIds as WifiStrings

/** A row of the Wi-Fi error debug screen: shows the Wi-Fi tip for error [code]; its button opens the settings. */
class DebugWifiErrorAction(private val activity: DebugWifiErrorActivity, private val code: Int) : View.OnClickListener {
    /**
     * The error code follows the tip in parentheses, such as "… (3)", so each row's error can be
     * told apart.
     */
    override fun onClick(view: View) {
        AlertDialog.Builder(activity)
            .setTitle(WifiStrings.lh_tip)
            .setMessage("${activity.getString(WifiStrings.tip_message)} ($code)")
            .setPositiveButton(StringIds.openSettings) { _, _ -> activity.openSettings() }
            .show()
    }
}
