package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.resid.ViewIds
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity

/** The in-app web screen, and the product page of a scanned product code. */
@RunWith(RobolectricTestRunner::class)
class ProductWebTest {
    @Test
    fun thePolicyPageLoadsInTheWebScreenAndItsFaqActionOpensTheFaq() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ConsentManager.openPolicy(host, "Terms", 0, "")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Terms", web.findViewById<TextView>(ViewIds.webTitle).text.toString())
        val loaded = shadowOf(web.findViewById<WebView>(ViewIds.webView)).lastLoadedUrl
        assertEquals(true, loaded.contains("?lang="))

        web.findViewById<View>(ViewIds.webFaq).performClick()
        assertEquals(FAQActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }
}
