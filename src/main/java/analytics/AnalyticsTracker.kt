package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/** Sends the app's events to Firebase Analytics: an event with one value, or with one named parameter. */
class AnalyticsTracker {
    fun logEvent(name: String, value: String): Bundle = logEventParam(name, "value", value)

    fun logEventParam(name: String, key: String, value: String): Bundle {
        val params = Bundle().apply { putString(key, value) }
        // Before App.instance exists nothing is sent, but the bundle is still built and returned.
        App.instance?.let { FirebaseAnalytics.getInstance(it).logEvent(name, params) }
        return params
    }
}
