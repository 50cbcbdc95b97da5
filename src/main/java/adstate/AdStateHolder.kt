package adstate

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/** Whether a full-screen ad is on screen now; the app remembers that one was shown this session. */
class AdStateHolder {
    var isAdShowing = false
        private set

    fun setAdShowing(showing: Boolean) {
        isAdShowing = showing
        // Only turning it on marks the session; turning it off leaves App.sessionFullscreenAdShown
        // as it was.
        if (showing) App.sessionFullscreenAdShown = true
    }

    companion object {
        val instance = AdStateHolder()

        fun setShowing(showing: Boolean) = instance.setAdShowing(showing)
    }
}
