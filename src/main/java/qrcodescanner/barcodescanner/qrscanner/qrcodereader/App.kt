/*
 * Application entry point that keeps a static handle to itself and a few process-wide flags in its
 * companion. On creation it sets the privacy-policy address, starts event tracking and consent,
 * runs the SDK setup in initSdks, and then picks day or night mode. initSdks puts most steps in
 * their own try or runCatching, so one failure does not stop the steps after it. It also records
 * the launch count behind isFirstOpen and constructs OpenAdLifecycleCallbacks, which registers
 * itself.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.adconfig.AdConfig
import app.base.AppContext
import app.bridge.BridgeInit
import app.config.CountStore
import app.config.ServerConfig
import app.history.HistoryHelper
import app.log.Logger
import app.policy.PolicyIntents
import app.product.ParseProductModel
import app.scan.EventTracker
import app.settings.LocaleCheck
import app.ads3.TimeSource
import app.util2.DeviceInfo
import app.update.UpdateManager
import app.warmup.WarmupManager
import consent.ConsentManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdLifecycleCallbacks
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig

class App : AppContext() {

    companion object {

        /**
         * Assigned in the constructor, so it is non-null from object creation onward, before
         * onCreate runs; the private setter means only this class assigns it.
         */
        var instance: AppContext? = null
            private set

        var sessionFullscreenAdShown = false

        var dontShowOpenAdThisBack = false

        var splashFinished = false

        var rateDialogShowing = false

        /** True during the first run of the app, before any launch has been counted. */
        var isFirstOpen = false
            private set

        val appContext: Context? get() = instance

        @JvmStatic
        @JvmName("instanceOrNull")
        fun getInstance(): AppContext? = instance

        @JvmStatic
        @JvmName("appContextOrNull")
        fun getAppContext(): Context? = instance

        /** Skips the app-open ad on the next return to the foreground. */
        fun setOpenAdSuppressed(suppressed: Boolean) = OpenAdLifecycleCallbacks.setSuppressNextShow(suppressed)
    }

    init {
        instance = this
    }

    override fun isDebugBuild(): Boolean = DebugConfig.isInitialDebug()

    override fun onCreate() {
        instance = this
        super.onCreate()

        PolicyIntents.privacyPolicyUrl = "https://policy.example/privacypolicy.html"

        EventTracker.init(this)

        ConsentManager.init(this)

        initSdks()

        // Runs after the SDK setup; a false result forces day mode instead of following the system
        // setting.
        if (LocaleCheck.isNight()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun initSdks() {
        // runCatching discards any failure here without logging it, unlike the try blocks below.
        runCatching { BridgeInit.init(this, false, AdConfig.consent(), AdConfig.nonPersonalized()) }

        try { 
            CountStore() 
        } catch (e: Exception) { 
            Logger.error(e) 
        }

        try { 
            HistoryHelper.getInstance(this) 
        } catch (e: Exception) { 
            Logger.error(e) 
        }

        try {
            ServerConfig.refreshConfig()
            // The count is read before it is incremented: a stored 0 makes isFirstOpen true and
            // saves 1, and the next launch reads 1, leaves it false and saves 2. If anything
            // earlier in this block throws, isFirstOpen keeps its false default.
            val count = TimeSource.loadLaunchCount()
            isFirstOpen = count == 0
            TimeSource.saveLaunchCount(count + 1)
            TimeSource.saveDeviceId(DeviceInfo.deviceId(this))
            TimeSource.saveInstallTimeIfAbsent(System.currentTimeMillis())
        } catch (e: Exception) { 
            Logger.error(e) 
        }

        // 注册全局 OpenAd 生命周期回调，由 OpenAdLifecycleCallbacks 统一管理展示逻辑
        OpenAdLifecycleCallbacks(this)
        ParseProductModel.setEnabled(this, !isDebugBuild())

        WarmupManager.init(this)

        UpdateManager.initialize(this, isDebugBuild())
    }
}
