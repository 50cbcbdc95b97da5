/*
 * Gives the Wi-Fi prompt string resources short names; some names differ from the resource names.
 */
package res

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The Wi-Fi prompts' texts. */
object StringIds {
    @JvmField val title_connect_to_network = R.string.title_connect_to_network
    @JvmField val button_text = R.string.wifi_button_text
    @JvmField val lh_tip = R.string.wifi_tip
    @JvmField val tip_message = R.string.wifi_tip_message
}
