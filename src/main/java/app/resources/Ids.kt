/*
 * Resource IDs of the feedback screen's views, kept in one place.
 */
package app.resources

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The views of the feedback screen. */
object Ids {
    val ATTACHMENT = R.id.fb_back
    val REASON_LIST = R.id.fb_reason_list
    val WARNING = R.id.fb_warning
    val CONTENT = R.id.fb_content
    val PHOTO_LIST = R.id.fb_photo_list
    val SEND = R.id.fb_send
}
