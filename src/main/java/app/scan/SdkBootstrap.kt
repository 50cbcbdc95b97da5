/*
 * Connects the app to an ads SDK and records consent state. init builds a consent config and hands
 * it, with the shared listener, to AdsManager. The listener's callbacks set isReady, which
 * showConsent needs before it stores the caller's callback and shows the form. Closes and failures
 * are forwarded to that stored callback. Failures also record consent through syncConsentState,
 * which does nothing until init has set appContext.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.provider.Settings
import app.resid.StringDecoder
import consent.ConsentFormConfig
import analytics.ConsentTracker
import ads.AdsListener
import ads.AdsManager
import device.DeviceChecks
import java.security.MessageDigest

object SdkBootstrap {
    private lateinit var appContext: Context
    private var isReady: Boolean = false
    /**
     * Only the latest showConsent caller is kept; a later call replaces it.
     */
    private var callback: InitCallback? = null

    interface InitCallback {
        fun onSuccess()
        fun onError()
    }

    private var sdkListener: AdsListener = object : AdsListener {
        override fun onLoaded() {
            isReady = true
        }

        // Both failure callbacks clear readiness, notify the caller, record consent status and ask
        // the manager to refresh, in that order.
        override fun onFailed(errorMessage: String) {
            isReady = false
            callback?.onError()
            syncConsentState()
            AdsManager.getInstance().refresh()
        }

        override fun onFailedWithCode(errorCode: Int) {
            isReady = false
            callback?.onError()
            syncConsentState()
            AdsManager.getInstance().refresh()
        }

        override fun onClosed() {
            // A closed form counts as success. Clearing isReady makes showConsent refuse until the
            // next onLoaded.
            callback?.onSuccess()
            isReady = false
        }
    }

    @JvmStatic
    fun needsConsent(activity: Context): Boolean {
        val status = AdsManager.getInstance()
            .consentStatus(activity)
        return 3 == status || status == 1
    }

    // Upper-case hex digest of a secure device setting.
    private fun computeDeviceHash(activity: Context): String {
        // Any exception, including a null setting value, is caught and gives an empty string.
        return try {
            val androidId = Settings.Secure.getString(
                activity.contentResolver,
                StringDecoder.decode("", "")
            )
            val md = MessageDigest.getInstance(StringDecoder.decode("", ""))
            val bytes = md.digest(androidId.toByteArray())

            val hexString = StringBuffer()
            for (b in bytes) {
                // Masking to 0..255 and left-padding gives exactly two digits per byte: byte 0x0A
                // becomes "a", then "0a".
                var str = Integer.toHexString(0xFF and b.toInt())
                while (str.length < 2) str = "0$str"
                hexString.append(str)
            }
            hexString.toString().uppercase()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun init(activity: Activity, showConsent: Boolean = false) {
        // The config is always built but is passed only when showConsent is true and the device is
        // not restricted; otherwise null is passed.
        val config = ConsentFormConfig.Builder(activity.getApplicationContext())
            .setGeography(1)
            .addTestDeviceId(computeDeviceHash(activity))
            .build()

        // Setting appContext here is what lets syncConsentState record anything.
        appContext = activity.applicationContext
        AdsManager.getInstance()
            .initialize(
                activity,
                sdkListener,
                if (!showConsent || DeviceChecks.isRestricted()) null else config
            )
    }

    @JvmStatic
    fun showConsent(activity: Activity, initCallback: InitCallback): Boolean {
        // When not ready, returns false without storing the callback or showing the form.
        return if (isReady) {
            callback = initCallback
            AdsManager.getInstance().showConsentForm(activity)
            true
        } else {
            false
        }
    }

    fun isReady(): Boolean {
        return isReady
    }

    fun syncConsentState() {
        if (::appContext.isInitialized) {
            ConsentTracker.record(needsConsent(appContext))
        }
    }
}
