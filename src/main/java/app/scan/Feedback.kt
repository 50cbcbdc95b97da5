/*
 * Builds a feedback request for an activity and starts the feedback screen. The request gets a
 * recipient, the log file as an attachment when it exists, a title and the stored language's
 * locale. A callback logs one event for each chosen reason it knows, then one closing event. Any
 * exception while building or starting is logged and swallowed. openRating only hands the activity
 * to the rating dialog with the settings source.
 */
package app.scan

import android.app.Activity
import androidx.core.content.FileProvider
import app.ads3.AdStateStore
import callback.FeedbackCallback
import app.resid.StringDecoder
import app.resid.StringIds
import app.resources.FeedbackBuilder
import app.log.Logger
import feedback.FeedbackReason
import industries.deepthought.feedback.FeedbackActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseFileProvider

object FeedbackLauncher {

    /**
     * Opens the feedback screen, attaching the log file when it exists.
     */
    @JvmStatic
    fun openFeedback(activity: Activity?) {
        // A null activity returns at once, so no event is logged and the launched flag stays
        // unchanged.
        if(activity == null) return
        try {
            val feedbackBuilder = FeedbackBuilder(activity)
            feedbackBuilder.setRecipient(StringDecoder.decode("", ""))
            val crashLog = Logger.getLogFile(activity);
            // FileProvider throws if the file lies outside the paths configured for this
            // authority; the catch below then drops the whole launch, not just the attachment.
            if(crashLog != null && crashLog.exists()) {
                val uri = FileProvider.getUriForFile(activity, BaseFileProvider.getAuthority(), crashLog)
                if(uri != null)
                    feedbackBuilder.setAttachments(arrayListOf(uri))
            }
            // The app name fills the placeholder in the title format string.
            feedbackBuilder.setTitle(String.format(activity.getString(StringIds.feedbackTitleFormat),activity.getString(StringIds.appName) ))
            feedbackBuilder.setLocale(Language.getLocale(Language.getLanguage(activity)))
            FeedbackActivity.start(activity, feedbackBuilder, object : FeedbackCallback {
                override fun onFeedbackSubmitted(reasonList: List<FeedbackReason>) {
                    // Reasons are matched by their string resource id, so a reason with any other
                    // id logs nothing and a repeated reason logs twice.
                    reasonList.forEach {
                        when (it.strResId) {
                            StringIds.feedbackReasonFirst -> {
                                EventTracker.logFeedback(StringDecoder.decode("", ""))
                            }

                            StringIds.feedbackReasonThird -> {
                                EventTracker.logFeedback(StringDecoder.decode("", ""))
                            }

                            StringIds.feedbackReasonSecond -> {
                                EventTracker.logFeedback(StringDecoder.decode("", ""))
                            }

                            StringIds.feedbackReasonFourth -> {
                                EventTracker.logFeedback(StringDecoder.decode("", ""))
                            }
                        }
                    }
                    // This closing event is logged once per submission, even when the reason list
                    // is empty.
                    EventTracker.logFeedback(StringDecoder.decode("", ""))
                }

            })
            // These lines run as soon as the screen is started, not when feedback is sent, and are
            // skipped if any earlier step threw.
            EventTracker.logFeedback(StringDecoder.decode("", "")) // Track that feedback flow was initiated
            AdStateStore.setFeedbackLaunched(true);
        }catch (e:Exception){ Logger.logError(e)
        }
    }

    /** The rating flow of the settings' rate row: the rating dialog, whose stars lead to the store or to feedback. */
    @JvmStatic
    fun openRating(activity: Activity?) {
        activity?.let { RatingDialog.show(it, RatingDialog.Source.SETTINGS) }
    }
}
