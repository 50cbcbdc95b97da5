/*
 * Full-screen loading screen shown before an app-open ad, started through the companion's launch.
 * initData installs the listener, then waits one second if an ad is already ready. Otherwise it
 * starts a load and, when ServerConfig.openAdLoadTimeMax is positive, a timeout timer. A load
 * success, a load failure and the timeout all lead to onAdLoadFinish, which cancels the timer,
 * shows the ad if one is ready and closes the screen. Closing the ad marks it shown and destroys
 * it through OpenAdManager.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ads.OpenAdManager
import app.adsdk.AdListener
import app.config.ServerConfig
import app.log.Logger as DebugLog
import app.resid.LayoutIds2
import app.resid.ViewIds
import app.settings.LocaleCheck
import app.util2.RtlLocale
import com.airbnb.lottie.LottieAnimationView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity

class OpenAdActivity : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, OpenAdActivity::class.java))
        }
    }

    /**
     * Created only when a load starts with a positive timeout; it stays null when an ad was
     * already ready.
     */
    private var timer: Timer? = null

    private val adListener: AdListener = object : AdListener() {
        override fun onOpen() {
            super.onOpen()
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdClicked")
        }

        override fun onClose() {
            super.onClose()
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdClose")
            // Marks the show and releases the ad on OpenAdManager before this screen finishes.
            OpenAdManager.apply {
                markShown(this@OpenAdActivity)
                destroyAd(this@OpenAdActivity)
            }
            finish()
        }

        override fun onFailed(msg: String?) {
            super.onFailed(msg)
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdLoadFailed")
            onAdLoadFinish()
        }

        override fun onLoaded(activity: Context?) {
            super.onLoaded(activity)
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdLoaded")
            onAdLoadFinish()
        }

        override fun onVideoState(start: Boolean) {
            super.onVideoState(start)
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdShow")
            // The show time is recorded when the ad is reported showing, as well as on close.
            if (start) OpenAdManager.markShown(this@OpenAdActivity)
        }
    }

    /**
     * Picks one of four Lottie files by night mode and text direction; for example, night plus an
     * RTL language gives splash_loading_rtl.json. The ?. call does nothing if the layout lacks
     * that view.
     */
    override fun initViews() {
        if (LocaleCheck.isNight()) {
            if (RtlLocale.isRtlLanguage(self)) {
                findViewById<LottieAnimationView>(ViewIds.loadingAnimation)?.setAnimation("splash_loading_rtl.json")
            } else {
                findViewById<LottieAnimationView>(ViewIds.loadingAnimation)?.setAnimation("splash_loading.json")
            }
        } else {
            if (RtlLocale.isRtlLanguage(self)) {
                findViewById<LottieAnimationView>(ViewIds.loadingAnimation)?.setAnimation("splash_loading_day_rtl.json")
            } else {
                findViewById<LottieAnimationView>(ViewIds.loadingAnimation)?.setAnimation("splash_loading_day.json")
            }
        }
    }

    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * 广告加载完成（或超时）后统一收尾：尝试展示广告，然后关闭当前活动。
     */
    private fun onAdLoadFinish() {
        // Runs in lifecycleScope, so it is dropped once the activity is destroyed. Both the load
        // callbacks and the timeout can reach it, and cancelling the timer on the first call stops
        // a timeout that has not fired yet.
        lifecycleScope.launch {
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onAdLoadFinish")
            timer?.cancel()
            if (OpenAdManager.isAdReady() ) {
                OpenAdManager.showAd(this@OpenAdActivity)
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: onDestroy")
    }

    override fun getLayoutId(): Int = LayoutIds2.activityOpenAd

    override fun initData() {

        // The listener is set in both branches, so the close of an ad that was already loaded is
        // recorded too.
        OpenAdManager.setListener(adListener)
        // The one-second delay keeps the loading screen visible briefly before the ready ad is
        // shown.
        if (OpenAdManager.isAdReady()) {
            lifecycleScope.launch {
                delay(1000)
                onAdLoadFinish()
            }
        } else {
            OpenAdManager.loadAd(this)
            DebugLog.d("OpenAdUtil","OpenAdLoadingActivity: load OpenAd")

            DebugLog.d("OpenAdUtil","openAdLoadTimeMax == ${ServerConfig.openAdLoadTimeMax}")
            if (ServerConfig.openAdLoadTimeMax > 0) {
                timer = Timer()
                // TimerTask runs on the timer's background thread, so the finish step is posted
                // back to the UI thread; for example, openAdLoadTimeMax 5000 ends the wait after 5
                // s if no load callback arrived first.
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        this@OpenAdActivity.runOnUiThread { onAdLoadFinish() }
                    }
                }, ServerConfig.openAdLoadTimeMax)
                DebugLog.d("OpenAdUtil","openAdLoadTimeMax == ${ServerConfig.openAdLoadTimeMax}" + "timer start")
            }
        }
    }
}
