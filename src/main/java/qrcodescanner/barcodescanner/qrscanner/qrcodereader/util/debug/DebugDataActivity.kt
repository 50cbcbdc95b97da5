package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import crypto.StringDecoder
import history.HistoryDatabase
import history.HistoryItem
import logging.ErrorLogger
import model.CodeType
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import theme.ThemeUtils

class DebugDataActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_debug_data

    override fun initToolbar() {
        setThemeColor(ThemeUtils.getAttrColor(this, R.attr.themeCreatorBg))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.u("")
        supportActionBar?.s(true)
    }

    override fun initViews() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun addScanHistory(view: View) {
    }

    // Fills the history with sample entries of each code type.
    fun addCreateHistory(view: View) {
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

    private fun saveHistoryItem(codeType: CodeType, content: String) {
        try {
            val historyItem = HistoryItem(
                codeType = codeType,
                codeContent = content,
                formattedContent = content
            )
            HistoryDatabase
                .getInstance(getActivityContext())
                .addHistory(historyItem)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object {

        fun launch(context: Context?) = context?.startActivity(Intent(context, DebugDataActivity::class.java))
    }

}
