/*
 * Decides whether to show an app-open ad each time the whole app returns to the foreground.
 * Construction registers the instance for per-activity callbacks, which keep the companion's
 * currentActivity pointing at the latest created, started or resumed activity. It also registers
 * it for process lifecycle events. On process ON_START it first uses up a one-shot suppress flag
 * set from App.setOpenAdSuppressed, then runs shouldShowOpenAd on the current activity. It
 * launches OpenAdActivity only when no check blocks it. The companion state is static and shared
 * with callers of getCurrentActivity and setSuppressNextShow.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.adcheck.AdActivityChecker
import app.ads.OpenAdManager
import app.config.ServerConfig
import app.log.Logger as DebugLog
import app.scan.ImageShareHelper as NetworkChecker
import industries.deepthought.feedback.FeedbackActivity
import kotlin.math.abs
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SplashActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.WelcomeActivity

class OpenAdLifecycleCallbacks(application: qrcodescanner.barcodescanner.qrscanner.qrcodereader.App) : Application.ActivityLifecycleCallbacks {

    /**
     * Only ON_START acts. The process owner emits it when the app as a whole comes to the
     * foreground, not for each activity, and source is unused.
     */
    private fun handleLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                Log.e("OpenAdUtil","Lifecycle Event.ON_START")

                // The flag is cleared before returning, so it skips exactly one foreground return,
                // even when the other checks would also have blocked the ad.
                if (suppressNextShow) {
                    suppressNextShow = false
                    DebugLog.d("OpenAdUtil","dontShowOpenAdThisBack，don't show OpenAd")
                    return
                }

                val activity = currentActivity
                if (activity != null && shouldShowOpenAd(activity)) {
                    OpenAdActivity.launch(activity)
                }
            }
            else -> {}
        }
    }

    /**
     * Uses the absolute gap, so a clock moved backward still counts as recent. For example, last
     * show at 1,000,000 ms, now 1,030,000 and an interval of 60,000 give a distance of 30,000,
     * which is below the interval, so the ad is held back.
     */
    private fun isWithinShowInterval(context: Context): Boolean {
        val lastShowTime = OpenAdManager.getLastShowTime(context)
        val distance = abs(System.currentTimeMillis() - lastShowTime)
        DebugLog.d("OpenAdUtil","OpenAd Show distance = $distance, openAdLoadTimeInterval = ${ServerConfig.openAdLoadTimeInterval}" )
        return distance < ServerConfig.openAdLoadTimeInterval
    }

    /**
     * Checks run top to bottom and the first match returns false; the ad shows only when none of
     * them match.
     */
    private fun shouldShowOpenAd(activity: Activity): Boolean {
        when {
            !ServerConfig.isAdOpenAdShow -> {
                DebugLog.d("OpenAdUtil","Lifecycle showOpenAd FALSE")
                return false
            }
            AdActivityChecker.isAdActivity(activity) -> {
                DebugLog.d("OpenAdUtil","isAdActivity, don't show OpenAd")
                return false
            }
            !OpenAdManager.canShowAd(activity) -> {
                DebugLog.d("OpenAdUtil","OpenAD not enable，don't show OpenAd")
                return false
            }
            isWithinShowInterval(activity) -> {
                DebugLog.d("OpenAdUtil","isInOpenAdShowInterval, don't show OpenAd")
                return false
            }
            qrcodescanner.barcodescanner.qrscanner.qrcodereader.App.rateDialogShowing -> {
                DebugLog.d("OpenAdUtil","isRateDialogShowing ，don't show OpenAd")
                return false
            }
            activity is SplashActivity -> return false
            activity is FeedbackActivity -> return false
            activity is WelcomeActivity -> return false
            !NetworkChecker.hasActiveNetwork(activity) -> {
                DebugLog.d("OpenAdUtil","NetWork not Available，don't show OpenAd")
                return false
            }
            // On the main screen's scan tab without camera permission the ad is skipped; the other
            // tabs still pass this check.
            activity is MainActivity
                    && activity.currentTab() == MainActivity.Tab.SCAN
                    && !activity.hasCameraPermission() -> {
                DebugLog.d("OpenAdUtil","On Scan Page and No CameraPermission ，don't show OpenAd")
                return false
            }
            else -> return true
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source, event ->
            handleLifecycleEvent(source, event)
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * Clears only when the destroyed activity is the tracked one, so destroying an older activity
     * behind a newer one keeps the newer reference.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    companion object {
        /**
         * Held statically and nulled only when that same activity is destroyed; pause and stop
         * leave it set, so at ON_START it still holds the last activity seen.
         */
        @SuppressLint("StaticFieldLeak")
        private var currentActivity: Activity? = null

        /**
         * 为 true 时，下一次 Lifecycle.ON_START 跳过开屏广告展示。
         */
        fun setSuppressNextShow(suppress: Boolean) {
            suppressNextShow = suppress
        }

        /**
         * One-shot flag, set through setSuppressNextShow and reset by the next ON_START in
         * handleLifecycleEvent.
         */
        private var suppressNextShow = false

        fun getCurrentActivity(): Activity? = currentActivity
    }
}
