/*
 * Base for the app's screens: it wraps the incoming context in the saved language before attaching
 * it, starts an optional splash interstitial load before the parent onCreate, and turns a crash in
 * that parent onCreate into a jump to EntranceCrashHandleActivity followed by finish. It is also a
 * CoroutineScope backed by a MainScope that onDestroy cancels, so coroutines launched from a
 * screen end with it. Subclasses call initPromoter to set up consent and ads, initWindow or
 * configureStatusBar for edge-to-edge bars, and loadBannerAd to fill a banner container, which is
 * shown again each time the shared banner reports a load.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ads2.GlobalBannerAd
import app.ads2.SplashResultFullAd
import app.ads2.LinkPolicy
import app.adsdk.AdListener
import app.adsdk.AdManager
import app.scan.EventTracker
import app.scan.LanguageUtil
import app.ui.base.AppBaseActivity
import app.ui.util.setLightNavigationBar
import app.ui.util.setLightStatusBar
import consent.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.log.Logger
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig
import screen.OrientationHelper
import screen.ThemeManager
import kotlin.coroutines.CoroutineContext

/**
 * The no-arg constructor leaves the layout id at 0, so a screen built with it must override
 * getLayoutId; the secondary constructor stores the id that getLayoutId returns.
 */
abstract class BaseActivity() : AppBaseActivity(), CoroutineScope {
    /** The layout a screen names in its constructor (the Java screens do); 0 for one that overrides [getLayoutId]. */
    private var constructorLayoutId = 0

    constructor(layoutId: Int) : this() {
        constructorLayoutId = layoutId
    }

    override fun getLayoutId(): Int = constructorLayoutId

    private val scope = MainScope()
    /**
     * True between onResume and onPause. It is cleared before super.onPause and set after
     * super.onResume.
     */
    private var resumed = false

    /**
     * Every coroutine launched from this activity runs in scope on the main dispatcher and is
     * ended by the cancel() in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun attachBaseContext(newBase: Context?) {
        // A null base is passed on unchanged. Otherwise the saved language is applied before
        // super, so resources resolve in that language from the start.
        val context = newBase?.let { context ->
            val language = LanguageUtil.getSavedLanguage(context)
            LanguageUtil.wrapContext(context, language)
        }
        super.attachBaseContext(context)
    }

    fun initPromoter() {
        // Any exception from consent or ad setup is logged and swallowed, and the screen carries
        // on without them.
        try {
            val config = ConsentManager.ConsentConfig()
            config.vendorName = "https://config.service.example/qrcode"
            // Test mode is on exactly when DebugConfig is enabled.
            config.testMode = DebugConfig.loadDebugEnabled()
            config.legacyId = "pub-XXXXXXXXXXXXXXXX"
            config.darkMode = ThemeManager.isDarkMode()
            // Consent is shown before AdManager.init is called. The init callback is empty, so
            // nothing here waits for it to finish.
            ConsentManager.show(this, config)
            AdManager.init(this) {
            }
        } catch (exception: Exception) {
            Logger.logException(exception, "init PromoterServer")
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The interstitial load starts before super.onCreate, so it has already begun even if the
        // parent onCreate then fails.
        if (shouldLoadAd()) SplashResultFullAd.getInstance().loadAd(this, true)
        try {
            // If the parent onCreate throws, the screen opens the crash screen, finishes itself
            // and returns, which skips the orientation lock and page logging.
            super.onCreate(savedInstanceState)
        } catch (ignore: Throwable) {
            Logger.log(this, "Base entrance page onCreate crash!")
            EntranceCrashHandleActivity.start(this)
            finish()
            return
        }
        // Orientation stays unlocked only when ads are disabled by policy and debug is enabled at
        // the same time. For example, ads off with debug off still locks it.
        if (!LinkPolicy.isAdsDisabled(this) || !DebugConfig.loadDebugEnabled()) {
            OrientationHelper.lockOrientation(this)
        }
        // The page is recorded under the runtime subclass's simple name, not under BaseActivity.
        EventTracker.PageLog.record(getSimpleClassName())
    }

    /** A screen that shows the splash interstitial asks for it here; it loads as the screen starts. */
    open fun shouldLoadAd(): Boolean = false

    fun getContext(): Context = this

    /** Lays the screen out edge to edge, under transparent bars. */
    fun initWindow() = configureStatusBar()

    override fun onDestroy() {
        super.onDestroy()
        // cancel() is the CoroutineScope extension. It ends every coroutine started from this
        // screen after the parent teardown has run.
        cancel()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Hides both the status and navigation bars. In dark mode they reappear briefly on a swipe;
     * otherwise the default behaviour applies.
     */
    fun setStatusBarAppearance(window: Window, isDarkMode: Boolean) {
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).run {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = if (isDarkMode) WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                else WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }

    }

    protected fun getSimpleClassName(): String {
        return javaClass.simpleName
    }

    fun getSelf(): BaseActivity {
        return this
    }

    /** Colours the bars in the screen's theme colour. */
    fun applyThemeColor(color: Int) = setSystemBarColor(color)

    /** This screen, as its subclasses name it. */
    fun self(): BaseActivity = this

    fun getHostActivity(): BaseActivity = this

    /**
     * The JVM getter is renamed to selfActivity so that it does not clash with the getSelf()
     * function declared above.
     */
    @get:JvmName("selfActivity")
    val self: BaseActivity get() = this


    @Suppress("DEPRECATION")
    fun configureStatusBar() {
        // Below API 23 nothing changes. From 23 on, content is laid out under a transparent status
        // bar, and the light-bar setting of both bars is then set to the inverse of
        // ThemeManager.isDarkMode().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window?.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        )
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                setLightStatusBar(decorView, !ThemeManager.isDarkMode())
                setLightNavigationBar(decorView, !ThemeManager.isDarkMode())
            }
        }
    }

    /**
     * A null container skips both the listener and the show. Under the restricted policy, though,
     * the shared banner is destroyed even when the container is null.
     */
    fun loadBannerAd(banner: LinearLayout?) {
        // Under the restricted policy the banner is hidden and ads released.
        if (LinkPolicy.isAdsDisabled(this)) {
            banner?.visibility = View.GONE
            GlobalBannerAd.getInstance().destroyAd(this)
            return
        }

        if (banner != null) {
            // The listener is set before the first showBannerIn, so a load that completes later
            // shows the banner in this same container again.
            GlobalBannerAd.getInstance().setListener(object : AdListener() {
                override fun onLoaded(context: Context?) {
                    super.onLoaded(context)
                    GlobalBannerAd.getInstance().showBannerIn(getSelf(), banner)

                }

            })
            GlobalBannerAd.getInstance().showBannerIn(getSelf(), banner)
        }
    }
}
