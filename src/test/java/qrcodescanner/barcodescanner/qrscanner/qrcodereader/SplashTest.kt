/*
 * Robolectric tests for the splash screen's two paths: with ads it shows its interstitial and then
 * opens the main screen, and for an ad-free user it opens the main screen without one. The shared
 * static ad state is reset before every test so the two tests do not affect each other.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import app.ads2.SplashResultFullAd
import app.ads3.BillingManager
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
class SplashTest {

    @Before
    fun reset() {
        // These flags are static and would otherwise carry from one test into the next.
        App.sessionFullscreenAdShown = false
        SplashResultFullAd.clear()
        BillingManager.setAdFreeState(false)
    }

    @Test
    fun splashShowsItsInterstitialThenOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the ad work and the navigation that the splash queued on the main looper.
        ShadowLooper.idleMainLooper()
        assertTrue(App.sessionFullscreenAdShown)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun adFreeUserSkipsTheSplash() {
        BillingManager.setAdFreeState(true)
        // Only create is run and the looper is not idled, so an ad-free user reaches main already
        // during onCreate, and no interstitial is marked shown.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(App.sessionFullscreenAdShown)
    }
}
