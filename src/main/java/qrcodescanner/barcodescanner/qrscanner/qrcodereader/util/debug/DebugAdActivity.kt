/*
 * Edits the ad debug settings: a checkbox for the ad flag and three text fields for the three ad
 * keys, all read from and written to DebugConfig.AdSettings. initView binds the views and calls
 * refreshValues, which copies the stored values into them. apply saves the field text and reset
 * saves fixed values, and both refresh afterwards so the screen shows what was stored.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import app.ui.util.FormUtils
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity

class DebugAdActivity : BaseActivity() {
    // views
    private var adCheckBox: CheckBox? = null
    /**
     * keyTwoInput is bound to adKeyOneInput and carries adKeyOne, while keyThreeInput pairs with
     * adKeyTwo and keyOneInput with adKeyThree; keep these pairings matched across initView, apply
     * and refreshValues.
     */
    private var keyTwoInput: EditText? = null
    private var keyThreeInput: EditText? = null
    private var keyOneInput: EditText? = null

    override fun getLayoutId(): Int = LayoutIds2.activityDebugAd

    override fun initView() {
        adCheckBox = findViewById(ViewIds.adToggle)
        keyTwoInput = findViewById(ViewIds.adKeyOneInput)
        keyThreeInput = findViewById(ViewIds.adKeyTwoInput)
        keyOneInput = findViewById(ViewIds.adKeyThreeInput)
        refreshValues()
    }

    override fun setupViews() {}
    private fun onAdEnabledToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        DebugConfig.AdSettings.setAdEnabled(isChecked)
    }

    fun reset(view: View) {
        DebugConfig.AdSettings.setAdKeyOne(StringDecoder.decode("", ""))
        DebugConfig.AdSettings.setAdKeyTwo(StringDecoder.decode("", ""))
        DebugConfig.AdSettings.setAdKeyThree(StringDecoder.decode("", ""))
        refreshValues()
    }

    fun onClickView(view: View) {
        val id = view.id
        if (id == ViewIds.back) {
            finish()
        }
    }

    fun apply(view: View) {
        // Each field is saved to the same setting that refreshValues later reads back into it, so
        // applying and refreshing leaves the text unchanged.
        DebugConfig.AdSettings.setAdKeyOne(FormUtils.getTextOrEmpty(keyTwoInput))
        DebugConfig.AdSettings.setAdKeyTwo(FormUtils.getTextOrEmpty(keyThreeInput))
        DebugConfig.AdSettings.setAdKeyThree(FormUtils.getTextOrEmpty(keyOneInput))
        refreshValues()
    }

    /**
     * The checkbox shows isAdEnabled, which is true only when both the stored ad flag and the
     * debug toggle are on. On the first call its state is set before any listener exists, so that
     * first load writes nothing back.
     */
    fun refreshValues() {
        if (adCheckBox != null) {
            adCheckBox!!.isChecked = DebugConfig.AdSettings.isAdEnabled()
        }
        if (adCheckBox != null) {
            adCheckBox!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                this.onAdEnabledToggled(
                    buttonView, isChecked
                )
            }
        }
        if (keyTwoInput != null) {
            keyTwoInput!!.setText(DebugConfig.AdSettings.getAdKeyOne())
        }
        if (keyThreeInput != null) {
            keyThreeInput!!.setText(DebugConfig.AdSettings.getAdKeyTwo())
        }
        if (keyOneInput != null) {
            keyOneInput!!.setText(DebugConfig.AdSettings.getAdKeyThree())
        }
    }

    companion object {
        fun start(content: Context?): Unit? {
            if (content != null) {
                content.startActivity(Intent(content, DebugAdActivity::class.java))
                return Unit
            }
            return null
        }
    }
}
