package zaltero

import app.ads2.LinkPolicy
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/**
 * isBlocked answers false while App.instance is null.
 */
object OpenZalteRo {
    /** True in the adjust mode, where the app shows no full-screen ads of its own. */
    fun isBlocked(): Boolean = App.instance?.let { LinkPolicy.shouldUseAdjustAd(it) } ?: false
}
