/*
 * Checks two screens that open from other parts of the app. The policy test starts the web screen
 * through ConsentManager.openPolicy, takes the started intent from the host activity and builds
 * WebViewActivity from it to check title, loaded address and FAQ action. The product test routes
 * an EAN_13 scan through ResultActions.open to AmazonActivity, confirms the product lookup returns
 * nothing here, and checks that the page still lists the code and offers search, copy and share
 * tiles in that order.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.amazon.AmazonRepository
import app.resid.ViewIds
import app.result.ResultActions
import barcode.BarcodeResult
import com.google.zxing.BarcodeFormat
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.AmazonActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity

/** The in-app web screen, and the product page of a scanned product code. */
@RunWith(RobolectricTestRunner::class)
class ProductWebTest {
    @Test
    fun thePolicyPageLoadsInTheWebScreenAndItsFaqActionOpensTheFaq() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // openPolicy only starts an activity on the host; the next line picks up that intent to
        // build the web screen from it.
        ConsentManager.openPolicy(host, "Terms", 0, "")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Terms", web.findViewById<TextView>(ViewIds.webTitle).text.toString())
        val loaded = shadowOf(web.findViewById<WebView>(ViewIds.webView)).lastLoadedUrl
        // Only the presence of a lang query parameter in the loaded address is checked, not the
        // address itself.
        assertEquals(true, loaded.contains("?lang="))

        web.findViewById<View>(ViewIds.webFaq).performClick()
        // The FAQ action is expected to start FAQActivity from the web screen, read through its
        // shadow's started-activity queue.
        assertEquals(FAQActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
    }

    @Test
    fun aScannedProductCodeOpensTheProductPageWhoseLookupFindsNothing() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // An EAN_13 text from the camera source is routed to the product page rather than the
        // general result page.
        ResultActions.open(host, BarcodeResult(format = BarcodeFormat.EAN_13, text = "4006381333931"), ResultActions.Source.CAMERA)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(AmazonActivity::class.java.name, opened.component!!.className)
        // The lookup yields null in this environment, so the page below is checked on its
        // no-product path.
        assertNull(AmazonRepository.getInstance().fetchProduct(host, "4006381333931"))

        // The page is built from the intent the host received, as the system would start it.
        val page = Robolectric.buildActivity(AmazonActivity::class.java, opened).setup().get()
        ShadowLooper.idleMainLooper()
        // RecyclerViews create their child views only during layout, so a fixed measure and layout
        // is needed or childCount stays 0.
        page.findViewById<View>(ViewIds.content_view).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        assertTrue("4006381333931" in texts(page.findViewById(ViewIds.resultList)))
        val actions = page.findViewById<RecyclerView>(ViewIds.resultActions)
        // Tiles are taken in child order, which is the order the assertion below compares against.
        val tiles = (0 until actions.childCount).map { actions.getChildAt(it) }
        assertEquals(listOf(R.string.action_web_search, R.string.copy, R.string.share).map { page.getString(it) },
            tiles.map { it.findViewById<TextView>(ViewIds.text).text.toString() })

        // Index 1 is the copy tile per the expected order, so the clipboard must then hold the
        // scanned code.
        tiles[1].performClick()
        val clipboard = ApplicationProvider.getApplicationContext<App>().getSystemService(ClipboardManager::class.java)
        assertEquals("4006381333931", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Index 2 is share, expected to start a chooser intent.
        tiles[2].performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).nextStartedActivity.action)
    }
}
