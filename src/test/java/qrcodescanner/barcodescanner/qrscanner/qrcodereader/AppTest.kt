/*
 * Checks app-level behaviour under Robolectric. Running App.onCreate applies the night mode stored
 * through ConfigStore and clears the first-open flag. ActivityTracker follows the current screen.
 * The welcome screen's privacy link opens the in-app web view.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.ads3.ConfigStore
import app.bridge.ActivityTracker
import app.resid.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.WelcomeActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun nightModeFollowsTheDarkModeSetting() {
        val app = ApplicationProvider.getApplicationContext<App>()
        ConfigStore.saveInterstitialEnabled(true)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        ConfigStore.saveInterstitialEnabled(false)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aSecondStartIsNoLongerTheFirstOpen() {
        // Robolectric already ran onCreate once, so this call is the second start, after which
        // isFirstOpen must be false.
        ApplicationProvider.getApplicationContext<App>().onCreate()
        assertFalse(App.isFirstOpen)
    }

    @Test
    fun aClosedScreenIsNoLongerTheCurrentOne() {
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        assertSame(screen.get(), ActivityTracker.currentActivity)
        screen.pause().stop().destroy()
        assertNull(ActivityTracker.currentActivity)
    }

    @Test
    fun welcomePrivacyLinkOpensThePolicyTheAppSet() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val text = welcome.findViewById<TextView>(ViewIds.tv_privacy)
        val span = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single()
        span.onClick(text)
        val opened = shadowOf(welcome).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra("url")!!.startsWith("https://policy.example/privacypolicy.html"))
    }
}
