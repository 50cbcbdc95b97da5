package app.scan

import android.app.Activity
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.resid.StringIds

/** Asks the user to rate the app: four stars or more open the store listing, fewer open the feedback form. */
object RatingDialog {
    /** The screen that asks. */
    enum class Source { NO_RESULT, SETTINGS }

    /**
     * finishOnDismiss closes the activity however the dialog goes away, the submit button
     * included.
     */
    fun show(activity: Activity, source: Source, finishOnDismiss: Boolean = false) {
        val stars = RatingBar(activity).apply {
            numStars = 5
            // Whole stars only, so the logged count is exactly 0 to 5.
            stepSize = 1f
        }
        AlertDialog.Builder(activity).setTitle(StringIds.rateTitle).setView(stars)
            .setPositiveButton(StringIds.rateSubmit) { _, _ ->
                EventTracker.logRateUs("${source.name}_star_${stars.rating.toInt()}")
                // Logged as e.g. "SETTINGS_star_4" first; 4 or 5 stars open the store, 0 to 3 open
                // feedback.
                if (stars.rating >= 4) PlayStoreOpener.openPlayStoreListing(activity) else FeedbackLauncher.openFeedback(activity)
            }
            .setOnDismissListener { if (finishOnDismiss) activity.finish() }
            .show()
    }
}
