/*
 * Splash screen that waits for a full-screen ad or a timeout, then opens MainActivity at most
 * once. initData registers the ad callback and lifecycle listener, may skip straight to
 * MainActivity, and otherwise posts a timeout and plays an intro animation. Several triggers all
 * end in showAdOrToMain or navigateToMain: the timeout, the ad load and fail callbacks, onResume,
 * closing the notification dialog and closing the ad. Both methods check the same shared flags (ad
 * showing, already navigated, in foreground, dialog shown), so navigation never happens while an
 * ad or dialog is up. onDestroy clears pending handler callbacks and unregisters the listener.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.adsdk.AdListener as FullScreenAdCallback
import app.ads3.TimeSource
import app.ads2.SplashResultFullAd
import app.ads3.AdStateStore
import app.ads3.ConfigStore
import app.bridge.FlutterAppManager
import app.bridge.LifecycleListener
import app.config.CountStore
import app.config.ServerConfig
import app.config.User as UserInfo
import app.config.FirebaseUserSync
import app.resid.StringDecoder
import app.resid.LayoutIds2
import app.resid.ViewIds
import helper.AdvertisingIdHelper
import app.scan.ImageShareHelper as AppBootManager
import app.scan.EventTracker
import app.util2.RtlLocale
import app.log.Logger
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import consent.ConsentManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), LifecycleListener {
    private var rootLayout: ConstraintLayout? = null
    private var lottieView: LottieAnimationView? = null

    /**
     * Set from the ad's video-state callback and cleared on close; while true, both showAdOrToMain
     * and navigateToMain return without acting.
     */
    @Volatile
    private var isFullAdShowing = false

    /**
     * One-way latch set by navigateToMain before starting MainActivity, so any later trigger
     * returns early.
     */
    @Volatile
    private var hasToMainActivity = false
    /**
     * Starts true on devices that AppBootManager.isKnownVendorDevice reports; while true, nothing
     * navigates or shows an ad, and onResume schedules onNotificationDialogClosed to clear it.
     */
    private var isNotificationDialogShown = AppBootManager.isKnownVendorDevice()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set in onResume and cleared in onPause; navigateToMain refuses to run while this is false
     * unless force is passed.
     */
    @Volatile
    private var isAppInForeground: Boolean = true
    private var isWindowFocused: Boolean = false

    /**
     * Set once the timeout fires, so a later onResume or dialog close can navigate even though no
     * ad arrived.
     */
    @Volatile
    private var isDelayElapsed = false
    /**
     * Set when the ad fails or closes; like isDelayElapsed, it lets onResume and
     * onNotificationDialogClosed navigate.
     */
    private var isResumeReady = false
    private val adCallback = AdCallback()

    inner class AdCallback : FullScreenAdCallback() {
        override fun onImpression(context: Context?) {
            // Reports the impression over the bridge channel with flag true; the action passed in
            // does nothing.
            FlutterAppManager.channelWrapper?.callWithOption(StringDecoder.decode("", ""), true, AdShownAction)
        }

        override fun onClose() {
            // The showing flag is cleared before navigateToMain because that method returns early
            // while it is true; force=true lets navigation go ahead even if onPause has cleared
            // isAppInForeground.
            super.onClose()
            isFullAdShowing = false
            isResumeReady = true
            navigateToMain(true)
        }

        override fun onFailed(errorMessage: String?) {
            FlutterAppManager.channelWrapper?.callWithOption(StringDecoder.decode("", ""), false, AdFailedAction)
        }

        override fun onVideoState(playing: Boolean) {
            isFullAdShowing = playing
        }
    }

    /**
     * No-op actions passed to callWithOption when the bridge is told about an ad event.
     */
    private object AdFailedAction : () -> Unit {
        override fun invoke() {
            doNothing()
        }

        private fun doNothing() {}
    }

    private object AdShownAction : () -> Unit {
        override fun invoke() {
            doNothing()
        }

        private fun doNothing() {}
    }

    /**
     * True when no splash ad is loaded and AppBootManager.hasPermission is false; shouldSkipSplash
     * uses it to bypass the wait.
     */
    private val isShowingAds: Boolean
        get() = !SplashResultFullAd.getInstance().isAdAvailable() && !AppBootManager.hasPermission(this)

    override fun getLayoutId(): Int {
        return LayoutIds2.activity_splash
    }

    /**
     * No splash ad is loaded for a cached purchased state or when SplashResultFullAd reports the
     * splash as blocked.
     */
    override fun shouldLoadAd(): Boolean {
        if (AdStateStore.loadPurchasedCached()) {
            return false
        }
        return !SplashResultFullAd.isSplashBlocked(this)
    }

    override fun initData() {
        // The callback and listener are registered before the skip check, so they are in place on
        // both paths.
        SplashResultFullAd.getInstance().callback = adCallback
        LifecycleListener.register(this)

        ServerConfig.updateFromRemoteConfig()

        signInAnonymously()

        if (shouldSkipSplash()) {
            // Here isAppInForeground still holds its initial true, so the non-forced call goes
            // through unless a dialog is flagged.
            navigateToMain(false)
            return
        }

        rootLayout = findViewById<ConstraintLayout>(ViewIds.cl_root)
        lottieView = findViewById<LottieAnimationView?>(ViewIds.lottie_view)

        // The launch count only advances on the path that actually shows the splash.
        TimeSource.saveLaunchCount(TimeSource.loadLaunchCount() + 1)
        splashDelayMillis = ServerConfig.adSplashLoadTimeout

        try {
            // If posting the timeout or starting the animation throws, the splash is abandoned and
            // MainActivity opens at once.
            handler.postDelayed({ this.onSplashDelayElapsed() }, splashDelayMillis)
            playIntroAnimation()
        } catch (e: Exception) {
            Logger.error(e)
            navigateToMain()
        }
    }

    /**
     * A ready ad is shown; otherwise navigation is attempted, and if the activity is paused it is
     * refused and onResume finishes it later through isDelayElapsed.
     */
    private fun onSplashDelayElapsed() {
        isDelayElapsed = true

        if (SplashResultFullAd.getInstance().isAdAvailable()) {
            showAdOrToMain()
        } else if (isDelayElapsed) {
            navigateToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConsentManager.log(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable, both the timeout and the dialog retry, so
        // none runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        LifecycleListener.unregister()
    }

    private fun onNotificationDialogClosed() {
        isNotificationDialogShown = false

        if (SplashResultFullAd.getInstance().isAdAvailable()) {
            showAdOrToMain()
        } else if (isDelayElapsed || isResumeReady) {
            navigateToMain()
        }
    }

    /**
     * A loaded ad is shown right away if the guards in showAdOrToMain allow it.
     */
    override fun onAdLoaded() {
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        showAdOrToMain()
    }

    override fun onAdFailed() {
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // With no ad, showAdOrToMain falls through to navigateToMain; if that is blocked now,
        // isResumeReady lets a later onResume navigate.
        isResumeReady = true
        showAdOrToMain()
    }

    override fun onResume() {
        isAppInForeground = true
        super.onResume()
        // One of three outcomes: a flagged dialog is retried after AppBootManager.getRetryDelay, a
        // ready ad is shown, or navigation happens once the timeout or ad has finished; otherwise
        // the timeout or an ad callback is still awaited.
        if (isNotificationDialogShown) {
            handler
                .postDelayed(
                    { this.onNotificationDialogClosed() },
                    AppBootManager.getRetryDelay()
                )
        } else if (SplashResultFullAd.getInstance().isAdAvailable()) {
            showAdOrToMain()
        } else if (isDelayElapsed || isResumeReady) {
            navigateToMain()
        }
    }

    private fun showAdOrToMain() {
        // Every blocking flag is logged so it is clear which one stopped the ad.
        if (isFullAdShowing || hasToMainActivity || !isAppInForeground || isNotificationDialogShown) {
            Logger.d(StringDecoder.decode("", ""), "isFullAdShowing=" + isFullAdShowing)
            Logger.d(StringDecoder.decode("", ""), "hasToMainActivity=" + hasToMainActivity)
            Logger.d(
                StringDecoder.decode("", ""),
                "isApplicationRunOnForeground=" + isAppInForeground
            )
            Logger.d(
                StringDecoder.decode("", ""),
                "isNotificationPermissionDialogBlockPhone=" + isNotificationDialogShown
            )
            return
        }

        lifecycleScope.launch {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            val manager = SplashResultFullAd.getInstance()
            // Availability is checked again inside the coroutine because it may change between the
            // call and the launch; lifecycleScope cancels the block if the activity is destroyed.
            if (manager.isAdAvailable()) {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                manager.showAd(this@SplashActivity)
            } else {
                Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                navigateToMain()
            }
        }
    }

    /**
     * force only bypasses the foreground check; an ad on screen, a previous navigation or a
     * flagged dialog still stop it. Example: the ad closes while paused, force=true, so
     * MainActivity opens.
     */
    private fun navigateToMain(force: Boolean = false) {
        if (isFullAdShowing) return
        if (hasToMainActivity) return
        if (!isAppInForeground && !force) return
        if (isNotificationDialogShown) return
        hasToMainActivity = true

        // The remote-config timeout event is only logged for users not marked as purchased.
        if (!AdStateStore.loadPurchasedCached()) {
            Logger.d(
                StringDecoder.decode("", ""),
                "remoteConfig_" + ServerConfig.openAdLoadTimeMax
            )
            EventTracker.logKeyValue(
                "remoteConfig_" + ServerConfig.openAdLoadTimeMax
            )
        }

        MainActivity.start(this)
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        isWindowFocused = hasFocus
    }

    override fun onPause() {
        isAppInForeground = false
        isWindowFocused = false
        super.onPause()
    }

    override fun initView() {
    }

    private fun signInAnonymously() {
        // Only runs when getIsNewUser returns 0. After a successful anonymous sign-in, the
        // advertising info and the analytics instance id are read on the IO dispatcher and
        // uploaded as a user record; any failure is only logged.
        if (CountStore.BuyUserState.getIsNewUser() == 0) {
            Firebase.auth.signInAnonymously().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val info = AdvertisingIdHelper.getInfo(this@SplashActivity)
                            val firebaseInstanceId: String =
                                FirebaseAnalytics.getInstance(this@SplashActivity).firebaseInstanceId

                            Logger.log(this@SplashActivity, "" + info + "")
                            Logger.log(this@SplashActivity, "firebaseId=" + firebaseInstanceId)

                            val newUser = UserInfo(firebaseInstanceId, info.id)
                            FirebaseUserSync.uploadUserToFirebase(newUser)
                        } catch (e: Throwable) {
                            Logger.error(e)
                        }
                    }
                }
            }
        }
    }

    private fun playIntroAnimation() {
        try {
            // The animation's asset names are hidden strings and come out empty, so the asset can't load: log that
            // instead of Lottie's default failure listener, which throws on the main thread.
            lottieView?.setFailureListener { Logger.error(it) }
            // One of four animations is chosen from the interstitial setting and whether the
            // locale is right-to-left.
            if (ConfigStore.loadInterstitialEnabled()) {
                if (RtlLocale.isRtlLanguage(getContext())) {
                    lottieView?.setAnimation(StringDecoder.decode("", ""))
                } else {
                    lottieView?.setAnimation(StringDecoder.decode("", ""))
                }
            } else {
                if (RtlLocale.isRtlLanguage(getContext())) {
                    lottieView?.setAnimation(StringDecoder.decode("", ""))
                } else {
                    lottieView?.setAnimation(StringDecoder.decode("", ""))
                }
            }

            val translateAnimator =
                ObjectAnimator.ofFloat(rootLayout, StringDecoder.decode("", ""), 500f, 0f)
            translateAnimator.duration = 1500

            val animatorSet = AnimatorSet()
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.play(translateAnimator)
            animatorSet.start()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun shouldSkipSplash(): Boolean {
        // The splash is skipped if any one of the three conditions holds: no ad ready and no
        // permission, the splash is blocked, or the rate flag in ServerConfig is off.
        return isShowingAds || SplashResultFullAd
            .isSplashBlocked(this) || !ServerConfig.isShowRate
    }

    companion object {
        /**
         * Shared by all instances; initData overwrites it from ServerConfig before posting the
         * timeout.
         */
        private var splashDelayMillis: Long = 30000

        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }
    }
}
