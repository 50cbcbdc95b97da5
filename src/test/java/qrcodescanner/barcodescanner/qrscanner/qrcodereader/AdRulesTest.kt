/*
 * Checks the ad rules on a Robolectric app. These rules cover the ad-free purchase state, the
 * remote switch for the open ad, the daily click cap on full-screen loads and splash routing, the
 * main screen's banner, and the language screen's native ad. Each test starts with ad-free off and
 * no cached splash ad.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import androidx.test.core.app.ApplicationProvider
import app.ads.OpenAdManager
import app.ads2.SplashResultFullAd
import app.ads2.LanguageNativeAd
import app.adsdk.AdViewIds
import app.ads3.BillingManager
import app.config.ServerConfig
import app.storage.PrefsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SplashActivity

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Clears the cached splash ad and the ad-free flag, which live in shared objects, so state
     * left by one test does not reach the next.
     */
    @Before
    fun reset() {
        SplashResultFullAd.clear()
        BillingManager.setAdFreeState(false)
    }

    @Test
    fun adFreeShowsNoAd() {
        BillingManager.setAdFreeState(true)
        assertFalse(OpenAdManager.canShowAd(app))
        SplashResultFullAd.loadAd(app, true)
        assertFalse(SplashResultFullAd.isAdAvailable())
    }

    @Test
    fun remoteSwitchOffKeepsTheOpenAdAway() {
        assertTrue(OpenAdManager.canShowAd(app))
        FirebaseRemoteConfig.setValueForTest("ad_open_ad_show", "false")
        ServerConfig.updateFromRemoteConfig()
        assertFalse(OpenAdManager.canShowAd(app))
    }

    @Test
    fun dailyClickCapStopsLoadsAndTheSplashFallsThroughToMain() {
        // Ten recorded clicks, stamped with the current time, count as reaching today's limit.
        // Under that limit the splash ad does not load, and the splash screen goes straight to
        // MainActivity.
        PrefsStore.preferences(app).edit().putBoolean("is_support_click_limit", true).putInt("have_click_ad_times", 10)
            .putLong("last_start_click_ad_time", System.currentTimeMillis()).commit()
        SplashResultFullAd.loadAd(app, true)
        assertFalse(SplashResultFullAd.isAdAvailable())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainScreenBannerShowsUnlessAdFree() {
        // Banner loading posts to the main looper, so the looper is idled before the test expects
        // an AdView as the container's first child. Once ad-free is on, the container is hidden
        // instead.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = android.widget.LinearLayout(main)
        main.showBanner(container)
        ShadowLooper.idleMainLooper()
        assertTrue(container.getChildAt(0) is com.google.android.gms.ads.AdView)

        BillingManager.setAdFreeState(true)
        val empty = android.widget.LinearLayout(main)
        main.showBanner(empty)
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun languageNativeAdFillsItsCardOrBanner() {
        // Layout type 3 is set, and any earlier ad is destroyed, before loading. The listener is
        // removed before showAd, so only the load was watched for impressions. The shown
        // NativeAdView must have its media container visible.
        LanguageNativeAd.setLayoutType(3)
        LanguageNativeAd.destroyAd(app)
        var impressions = 0
        LanguageNativeAd.setListener(object : app.adsdk.AdListener() {
            override fun onImpression(context: android.content.Context?) { impressions++ }
        })
        LanguageNativeAd.loadAd(app)
        ShadowLooper.idleMainLooper()
        // A request is no impression
        assertEquals(0, impressions)
        LanguageNativeAd.setListener(null)
        val card = android.widget.FrameLayout(app)
        assertTrue(LanguageNativeAd.showAd(app, card))
        val shown = card.getChildAt(0) as com.google.android.gms.ads.nativead.NativeAdView
        assertEquals(View.VISIBLE, shown.findViewById<View>(AdViewIds.mediaContainer).visibility)
    }
}
