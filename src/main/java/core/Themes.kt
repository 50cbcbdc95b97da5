/*
 * Holds the feedback screen's style resource id for shared use.
 */
package core

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

object Themes {
    val FEEDBACK = R.style.FeedbackTheme
}
