/*
 * Singleton that starts the Mobile Ads SDK and forwards log, error and Bundle events to the
 * lambdas held in callbacks. When ConsentManager.testAds is set, init first registers the current
 * device as a test device, identified by the upper-cased MD5 hash of its ANDROID_ID, and log also
 * writes to Logcat. If the matching callback is null, log, logError and logEvent do no more than
 * their local logging.
 */
package app.adsdk

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import consent.ConsentManager
import utils.MD5Utils
import java.util.Locale

object AdManager {

    /**
     * Returns the same object as AdManager itself, giving callers an instance-style accessor.
     */
    val instance: AdManager get() = this

    val callbacks = AdCallbacks()

    /**
     * The test device list holds only the current device, and it is set before
     * MobileAds.initialize runs in init.
     */
    private fun configureTestDevices(context: Context) {
        val hashedId = getHashedDeviceId(context)

        val testDevices = listOf(hashedId)

        val openId = RequestConfiguration.Builder().setTestDeviceIds(testDevices).build()

        MobileAds.setRequestConfiguration(openId)
    }

    private fun getHashedDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )

        // The upper-casing uses the default locale.
        val md5 = MD5Utils().getMD5(androidId)

        return md5.uppercase(Locale.getDefault())
    }

    /*
    * 回调：初始化完成
    * */
    private fun invokeCallback(callback: (() -> Unit)?, status: InitializationStatus) {
        // A null callback is skipped; otherwise it runs when the SDK reports that initialization
        // has finished.
        callback?.invoke()
    }

    /*
    * 初始化
    * */
    fun init(context: Context, callback: (() -> Unit)?) {
        // Any exception from test setup or initialize is printed and swallowed, and in that case
        // the callback never runs.
        try {
            if (ConsentManager.testAds) {
                configureTestDevices(context)
            }

            MobileAds.initialize(context) { action -> invokeCallback(callback, action) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * 打个日志
    * */
    fun log(context: Context?, msg: String) {
        if (ConsentManager.testAds) {
            Log.e("ad_log", msg)
        }
        // With a null context, the message still reaches Logcat in test mode but is not forwarded.
        context?.let {
            callbacks.messageCallback?.invoke(it, msg)
        }
    }

    /*
    * 错误回调
    * */
    fun logError(context: Context?, e: Throwable) {
        e.printStackTrace()
        // Unlike log, a null context is passed through to the callback here.
        callbacks.errorCallback?.invoke(context, e)
    }

    /*
    * bundle统计
    * */
    fun logEvent(context: Context?, bundle: Bundle) {
        callbacks.bundleCallback?.invoke(context, bundle)
    }
}
