/*
 * Debug screen that seeds the history store with sample records, one per listed content type,
 * through the shared HistoryHelper instance. initView sets up the toolbar with an up arrow, and
 * onOptionsItemSelected turns that arrow into back navigation. addCreateHistory passes each type
 * and its decoded text to saveHistoryItem, which builds and stores the record. Each record is
 * saved separately, so one failure is logged and the rest still run. The companion launch helper
 * opens the screen from any context.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.barcode.ContentType as CodeType
import app.history.HistoryHelper as HistoryDatabase
import app.history.HistoryItem
import app.log.Logger as ErrorLogger
import app.resid.StringDecoder
import app.ui.util.resolveThemeAttr
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity

class DebugDataActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_debug_data

    override fun initView() {
        setSystemBarColor(resolveThemeAttr(R.attr.barColor))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The empty title keeps the toolbar free of text; the up arrow enabled next is delivered
        // as android.R.id.home.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun initViews() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow runs the same back handling as the system back button instead of
            // navigating to a parent activity.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    fun addScanHistory(view: View) {
    }

    // Fills the history with sample entries of each code type.
    fun addCreateHistory(view: View) {
        // Twenty saves run in this order, with WiFi, Facebook and Instagram each saved twice with
        // separately decoded content.
        saveHistoryItem(CodeType.Website, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.WiFi, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.WiFi, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Text, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Contact, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Tel, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Email, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Sms, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Calendar, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.MyCard, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Facebook, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Facebook, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Instagram, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Instagram, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Whatsapp, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Youtube, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Twitter, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Spotify, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Paypal, StringDecoder.decode("", ""))
        saveHistoryItem(CodeType.Viber, StringDecoder.decode("", ""))
    }

    /**
     * The same text fills both content and description. The record goes to addOrUpdate on the
     * instance fetched with getSelf(). Any exception is only logged, so the caller moves on to the
     * next type.
     */
    private fun saveHistoryItem(codeType: CodeType, content: String) {
        try {
            val historyItem = HistoryItem(
                contentType = codeType,
                content = content,
                description = content
            )
            HistoryDatabase
                .getInstance(getSelf())
                .addOrUpdate(historyItem)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object {

        /**
         * With a null context nothing is started and the call returns null.
         */
        fun launch(context: Context?) = context?.startActivity(Intent(context, DebugDataActivity::class.java))
    }

}
