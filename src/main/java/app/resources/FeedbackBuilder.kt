package app.resources

import android.app.Activity
import android.net.Uri
import app.resid.StringIds
import java.util.Locale
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseFileProvider

/**
 * What the feedback screen is opened with: recipient, subject, attachments and locale as the caller sets them, the
 * app's file provider for the photos, and the reasons the app offers.
 */
class FeedbackBuilder(activity: Activity) {
    var email: String? = null
        private set
    var subject: String? = null
        private set
    var attachments: ArrayList<Uri> = arrayListOf()
        private set
    /**
     * The first of the activity's configured locales when the builder is made, until setLocale
     * changes it.
     */
    var locale: Locale = activity.resources.configuration.locales[0]
        private set
    val authority: String = BaseFileProvider.getAuthority()
    /**
     * String resource ids of the reasons, in the order they are offered.
     */
    val reasonIds: ArrayList<Int> = arrayListOf(
        StringIds.feedbackReasonFirst, StringIds.feedbackReasonSecond,
        StringIds.feedbackReasonThird, StringIds.feedbackReasonFourth
    )

    fun setRecipient(email: String) { this.email = email }

    fun setTitle(subject: String) { this.subject = subject }

    /**
     * The caller's list is kept as it is, so later changes to it show here.
     */
    fun setAttachments(attachments: ArrayList<Uri>) { this.attachments = attachments }

    fun setLocale(locale: Locale) { this.locale = locale }
}
