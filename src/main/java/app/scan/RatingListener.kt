/*
 * Maps the rating dialog's LoadCallback calls to rating outcomes. onProgress marks a good rating
 * and tells the listener. onStatus marks a low rating and opens feedback. onComplete clears the
 * dialog's showing flag and reports the dismissal. onStart, onResult and onError do nothing.
 */
package app.scan

import android.app.Activity
import app.ads3.AdSettings
import app.callback.LoadCallback
import app.resid.StringDecoder
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdLifecycleCallbacks

/**
 * Handles the rating dialog's callbacks: logs the chosen stars, notifies the listener
 * and opens feedback on the low-rating path.
 */
class RatingListener(
    private val source: RatingDialog.Source,
    private val listener: RatingDialog.Listener?,
    private val activity: Activity
) : LoadCallback {
    override fun onStart() {
    }

    override fun onComplete() {
        RatingDialog.setShowing(false)
        EventTracker.logRateUs(StringDecoder.decode("",""))
        listener?.onDismiss()
    }

    override fun onResult(
        id: String,
        previousId: String,
        adValue: String
    ) {

    }

    override fun onError(error: Throwable) {

    }

    override fun onProgress(progress: Int) {
        // Sets the open-ad suppression flag; nothing in this class resets it.
        OpenAdLifecycleCallbacks.setSuppressed(true)
        EventTracker.logRateUs("star_$progress")
        EventTracker.logKeyValue(StringDecoder.decode("","") )
        // The star count is followed by the source name, so 5 from SETTINGS sends "5SETTINGS".
        EventTracker.BarcodeEvents.instance.sendBarcodeEvent("$progress"+source.name)
        AdSettings.setRateState(AdSettings.RateState.RATED_GOOD);
        listener?.onRate()
    }

    override fun onStatus(status: Int) {
        EventTracker.logRateUs("star_$status")
        EventTracker.BarcodeEvents.instance.sendBarcodeEvent("$status"+source.name)
        AdSettings.setRateState(AdSettings.RateState.RATED_LOW);
        // Unlike onProgress, this path does not call the listener.
        FeedbackLauncher.openFeedback(activity)
    }

}
