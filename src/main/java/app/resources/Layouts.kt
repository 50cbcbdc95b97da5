/*
 * The feedback screen's layout resource.
 */
package app.resources

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

object Layouts {
    val FEEDBACK = R.layout.activity_feedback
}
