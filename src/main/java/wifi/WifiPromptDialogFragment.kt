/*
 * Shows a Wi-Fi prompt as a dialog fragment. Callers fill a DialogParams and pass it to
 * DialogBuilder.show, which attaches it to a new fragment and shows it under the tag
 * "wifi_prompt". When the fragment builds its dialog, it reads those params for the title, the
 * message, whether the dialog can be cancelled and the optional button.
 */
package wifi

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.wifi.WifiActionListener

/** A Wi-Fi prompt: its title, message and cancelable flag, and a button that opens the Wi-Fi settings. */
class WifiPromptDialogFragment : DialogFragment() {
    /**
     * Holds defaults until DialogBuilder replaces them. The replacement must happen before show,
     * because onCreateDialog reads this field.
     */
    private var params = DialogParams()

    class DialogParams {
        internal var titleText: String? = null
        internal var messageText: String? = null
        internal var button: String? = null
        internal var isCancelable = true
        internal var actionListener: WifiActionListener? = null

        fun setTitle(text: String) { titleText = text }
        fun setMessage(text: String) { messageText = text }
        fun setButtonText(text: String) { button = text }
        fun setCancelable(value: Boolean) { isCancelable = value }
        fun setListener(value: WifiActionListener?) { actionListener = value }
    }

    /**
     * The params are assigned before show, so they are in place when the fragment manager later
     * calls onCreateDialog.
     */
    class DialogBuilder(private val params: DialogParams) {
        fun show(manager: FragmentManager): WifiPromptDialogFragment =
            WifiPromptDialogFragment().also {
                it.params = params
                it.show(manager, "wifi_prompt")
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sets the fragment's own cancelable flag, which governs back presses and outside taps for
        // the dialog it shows.
        isCancelable = params.isCancelable
        val builder = AlertDialog.Builder(requireContext()).setTitle(params.titleText).setMessage(params.messageText)
        // Without button text the dialog gets no positive button and only shows its title and
        // message.
        params.button?.let { text ->
            builder.setPositiveButton(text) { _, _ -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        }
        return builder.create()
    }
}
