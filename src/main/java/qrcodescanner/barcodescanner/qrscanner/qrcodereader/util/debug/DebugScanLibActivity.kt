/*
 * Debug screen that edits ScanLibManager.DebugConfig: a master switch turns debug scan-lib mode on
 * or off, and checkboxes toggle the gv and zxing libraries. Every change is written straight to
 * the config. refreshCheckBoxes then reads the config back, so the checkboxes are enabled only
 * while the master switch is on.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.ui.util.resolveThemeAttr
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import scan.ScanLibManager

class DebugScanLibActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_debug_scan_lib

    /**
     * These views stay null until initViews finds them, which is why every use goes through ?.
     */
    private var debugSwitch: SwitchCompat? = null

    private var gvCheckBox: CheckBox? = null

    private var zxingCheckBox: CheckBox? = null

    private var zBarCheckBox: CheckBox? = null

    override fun initView() {
        setSystemBarColor(resolveThemeAttr(R.attr.barColor))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun initViews() {
        debugSwitch = findViewById(R.id.sc_open_debug_scan_lib)
        gvCheckBox = findViewById(R.id.cb_scan_gv)
        zxingCheckBox = findViewById(R.id.cb_scan_zxing)
        zBarCheckBox = findViewById(R.id.cb_scan_zBar)

        // Turning the switch off keeps the library flags but greys out their checkboxes.
        debugSwitch?.setOnCheckedChangeListener { _, isChecked ->
            ScanLibManager.DebugConfig.setDebugScanLibOpen(isChecked)
            refreshCheckBoxes()
        }
        gvCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            ScanLibManager.DebugConfig.setGvEnabled(isChecked)
        }
        zxingCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            ScanLibManager.DebugConfig.setZxingEnabled(isChecked)
        }
        zBarCheckBox?.setOnCheckedChangeListener { _, _ ->

        }

        // The listeners are attached first, so if the stored value differs from the switch, this
        // call fires the listener and writes the same value back. The explicit refresh on the next
        // line covers the case where nothing changed.
        debugSwitch?.setChecked(ScanLibManager.DebugConfig.isDebugScanLibOpen())
        refreshCheckBoxes()
    }

    /**
     * Enabled state follows the master flag, and checked state is reloaded from the config.
     * setChecked fires the gv and zxing listeners only when the value changes, and then they write
     * the same value back.
     */
    private fun refreshCheckBoxes() {
        gvCheckBox?.setEnabled(ScanLibManager.DebugConfig.isDebugScanLibOpen())
        zxingCheckBox?.setEnabled(ScanLibManager.DebugConfig.isDebugScanLibOpen())
        zBarCheckBox?.setEnabled(ScanLibManager.DebugConfig.isDebugScanLibOpen())
        gvCheckBox?.setChecked(ScanLibManager.DebugConfig.isGvEnabled())
        zxingCheckBox?.setChecked(ScanLibManager.DebugConfig.isZxingEnabled())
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

    companion object {

        /**
         * With a null context nothing is started and the call returns null.
         */
        fun launch(context: Context?) = context?.startActivity(Intent(context, DebugScanLibActivity::class.java))
    }

}
