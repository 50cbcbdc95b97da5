/*
 * Holds the feedback hint's string resource id for shared use.
 */
package core

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

object Strings {
    val HINT = R.string.feedback_hint
}
