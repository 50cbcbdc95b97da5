/*
 * Decides when to show an app-open ad as the app returns to the foreground. Activity callbacks
 * keep the static currentActivity pointing at the latest created, started or resumed activity.
 * Each resume preloads an ad when one is allowed and none is cached, and the process-wide ON_START
 * event tries to show it. canShowOpenAd blocks the ad while ads are disabled, when a one-time skip
 * is set, during the upgrade or rate dialogs, and on certain screens. Each instance registers both
 * observers.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import ads.OpenAdManager

import config.AdConfig

import industries.deepthought.feedback.FeedbackActivity

import logging.Logger

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SplashActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.WelcomeActivity

import rate.RateDialogHelper

class AppOpenManager(private val application: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Registers for per-activity callbacks and for process-level ON_START, which fires when the
     * app as a whole comes to the foreground.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun isUpgradeDialogShowing(): Boolean {
        // Only a MainActivity is checked for upgrade dialogs; any other activity, or none, counts
        // as not showing.
        val mainActivity = currentActivity as? MainActivity ?: return false
        val upgrade = mainActivity.upgradeViewModel.upgradeState
        return upgrade.isUpdateDialogShowing() || upgrade.isForceUpdateDialogShowing()
    }

    /**
     * Checks run in order, and the first that fails returns false. Only the disabled-config case
     * also clears the cached ad.
     */
    private fun canShowOpenAd(): Boolean {
        if (!AdConfig.isOpenAdEnabled()) {
            OpenAdManager.getInstance().clearAd(application)
            Logger.d("ad_log", "Lifecycle showOpenAd FALSE")
            return false
        }
        if (dontShowOpenAdThisBack) {
            Logger.d("ad_log", "dontShowOpenAdThisBack\uff0cdon't show OpenAd")
            return false
        }
        if (isUpgradeDialogShowing()) {
            Logger.d("ad_log", "dontShowOpenAd ,because the upgrade dialog is showing now!!")
            return false
        }
        if (RateDialogHelper.isShowing()) {
            Logger.d("ad_log", "isRateDialogShowing \uff0cdon't show OpenAd")
            return false
        }
        val activity = currentActivity
        // Having no current activity, or having a splash, feedback or welcome screen in front,
        // blocks the ad.
        val allowed = !(activity == null || activity is SplashActivity || activity is FeedbackActivity
                || activity is WelcomeActivity)
        // Also blocks the ad when the current activity's localClassName equals the ad activity
        // name.
        return if ("com.google.android.gms.ads.AdActivity" != activity?.localClassName) allowed else false
    }

    private fun showAdIfAvailable(): Boolean {
        Logger.d("ad_log", "Lifecycle   showAdIfAvailable dontShowOpenAdThisBack=$dontShowOpenAdThisBack")
        // currentActivity is read again after the checks because it is a mutable static.
        if (currentActivity != null && canShowOpenAd()) {
            val activity = currentActivity
            if (activity != null) {
                Logger.d("ad_log", "Lifecycle   showOpenAd dontShowOpenAdThisBack=$dontShowOpenAdThisBack")
                OpenAdManager.getInstance().showAd(activity)
                return true
            }
        }
        return false
    }

    companion object {
        var currentActivity: Activity? = null
            private set
        /**
         * One-shot flag set through setSkipOpenAd. onStart clears it after its show attempt, so a
         * skip covers only the next return to the foreground.
         */
        private var dontShowOpenAdThisBack = false

        fun setSkipOpenAd(skip: Boolean) {
            dontShowOpenAdThisBack = skip
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the field only when the destroyed activity is still the current one, so a later
        // activity that has taken over is kept.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // Preloads an ad for the next foreground return. Nothing happens if showing is not allowed
        // or an ad is already cached.
        if (canShowOpenAd()) {
            val openAdManager = OpenAdManager
            if (openAdManager.getInstance().isAdAvailable()) {
                return
            }
            openAdManager.getInstance().loadAd(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
        // The reset comes after the attempt, so a skip set beforehand still applies to this start.
        dontShowOpenAdThisBack = false
    }
}
