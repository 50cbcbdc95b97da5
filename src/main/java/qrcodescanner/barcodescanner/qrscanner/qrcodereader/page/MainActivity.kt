/*
 * Runs the main screen: a tap on a tab goes to selectTab, which marks that tab's view and has
 * showPage swap a new fragment into the container. switchPage toggles between that tab content and
 * the camera notice. The notice hides the tab bar, and going back rebuilds the remembered tab.
 * onActivityResult handles a picture picked from the scan tab: it decodes the picture with zxing
 * and opens either the code's result or the no-result page.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.notice.NoticeFragment
import app.ads3.BillingManager
import app.create.menu.CreateMenuFragment
import app.image.BitmapFileStore
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.result.ResultActions
import barcode.BarcodeResult
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.HistoryFragment
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.NoResultActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.CameraScanFragment
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.SettingsFragment

/**
 * The main screen: a tab bar over the scan, create, history and settings tabs, and the banner area. Each tab's
 * fragment is shown in the container; the camera notice takes the container's place.
 */
class MainActivity : BaseActivity() {

    enum class Tab { SCAN, CREATE, HISTORY, SETTINGS }

    /** HOME is the tab bar with its tabs; NOTICE is the camera-permission notice shown over it. */
    enum class Page { HOME, NOTICE }

    /**
     * The last selected tab, kept so that switchPage(HOME) can bring it back after the notice has
     * replaced it.
     */
    private var tab = Tab.SCAN
    private var noticeShowing = false
    /**
     * Filled in initViews; selectTab updates selection only through this map, so only the four
     * registered tab views are marked.
     */
    private val tabViews = mutableMapOf<Tab, TextView>()

    override fun getLayoutId(): Int = LayoutIds2.activity_main

    override fun initViews() {
        tabViews[Tab.SCAN] = findViewById(ViewIds.tab_scan)
        tabViews[Tab.CREATE] = findViewById(ViewIds.tab_create)
        tabViews[Tab.HISTORY] = findViewById(ViewIds.tab_history)
        tabViews[Tab.SETTINGS] = findViewById(ViewIds.tab_settings)
        // Each listener captures its own tab. Tapping the current tab again still rebuilds its
        // fragment, because selectTab does not compare with the previous tab.
        tabViews.forEach { (t, view) -> view.setOnClickListener { selectTab(t) } }
    }

    override fun initData() {
        selectTab(Tab.SCAN)
        BillingManager.initBilling(this)
        initPromoter()
    }

    /**
     * Builds a fresh fragment on every call, so a tab's earlier fragment state is not reused.
     * isSelected is true only on newTab's view.
     */
    private fun selectTab(newTab: Tab) {
        tab = newTab
        tabViews.forEach { (t, view) -> view.isSelected = t == newTab }
        showPage(
            when (newTab) {
                Tab.SCAN -> CameraScanFragment.newInstance(true)
                Tab.CREATE -> CreateMenuFragment()
                Tab.HISTORY -> HistoryFragment()
                Tab.SETTINGS -> SettingsFragment()
            }
        )
    }

    /** Puts a tab's or the notice's fragment in the container, in place of the one there. */
    private fun showPage(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment in the container is removed first, so at most one page sits there. A null
        // fragment leaves the container empty.
        supportFragmentManager.findFragmentById(ViewIds.fragment_container)?.let { transaction.remove(it) }
        fragment?.let { transaction.add(ViewIds.fragment_container, it) }
        // commitAllowingStateLoss commits even after the activity state is saved, instead of
        // throwing; the change can then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    fun currentTab(): Tab = tab

    fun switchPage(page: Page) {
        // The tab bar is hidden for NOTICE and shown for HOME before the page changes.
        setNoticeShowing(page == Page.NOTICE)
        // HOME re-runs selectTab with the remembered tab; NOTICE puts a NoticeFragment built with
        // false into the container.
        if (page == Page.HOME) selectTab(tab) else showPage(NoticeFragment.newInstance(false))
    }

    fun dismissNotice() = switchPage(Page.HOME)

    fun setNoticeShowing(showing: Boolean) {
        noticeShowing = showing
        findViewById<View>(ViewIds.tab_bar).visibility = if (showing) View.GONE else View.VISIBLE
    }

    /**
     * Only checks the grant; it does not ask for the permission.
     */
    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** True once the remove-ads purchase is in force. */
    fun isProVersion(): Boolean = BillingManager.loadAdFreeState()

    fun showBanner(container: LinearLayout) = loadBannerAd(container)

    /** The picture the scan tab's picker (request 101) returns: its code opens its result, else the no-result page. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any other request, a cancelled pick or a missing uri ends here without effect.
        if (requestCode != 101 || resultCode != RESULT_OK || uri == null) return
        // A null stream, or a file BitmapFactory cannot decode (it then returns null), also ends
        // silently; use closes the stream.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        // One ARGB int per pixel, row by row with a stride of the width; a 1080×1920 picture needs
        // 2,073,600 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        try {
            // HybridBinarizer turns luminance into black and white, and TRY_HARDER lets the reader
            // spend more time searching. When no code is found the reader throws a
            // ReaderException.
            val found = MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(DecodeHintType.TRY_HARDER to true)
            )
            ResultActions.open(this, BarcodeResult(format = found.barcodeFormat, text = found.text), ResultActions.Source.CAMERA)
        } catch (e: ReaderException) {
            // The undecodable picture is saved as picture.jpg, and that saved file is what the
            // no-result page receives.
            NoResultActivity.start(this, BitmapFileStore.saveToFile(this, bitmap, "picture.jpg"), StringDecoder.decode("", ""))
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
