/*
 * Base screen for barcode creator forms. Subclasses register their inputs through watchTexts and
 * implement saveData to build a BarcodeContent into result. setupViews wires the toolbar and the
 * action text view. Text watchers keep hasText and the button background in step with whether any
 * watched field holds non-blank text. Tapping the action saves only while hasText is true and
 * shows a toast otherwise; a save commits result and opens CreateResultActivity with it.
 */
package creator

import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ads2.SplashResultFullAd
import app.barcode.BarcodeContent
import app.resid.DrawableIds
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.StyleIds
import app.resid.ViewIds
import app.ui.util.resolveThemeAttr
import app.util2.KeyboardUtil
import toast.ToastHelper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

abstract class BaseFormActivity : BaseActivity() {

    // ================= 成员变量 =================
    private var actionTv: TextView? = null
    /**
     * This is the gate read by the action click listener. Only setActionEnabled writes it, so it
     * mirrors the last watcher check.
     */
    private var hasText = false
    
    /**
     * Renaming the generated setter avoids a JVM clash with setResult(BarcodeContent) below, since
     * both would otherwise compile to setResult taking one BarcodeContent.
     */
    @set:JvmName("setResultContent")
    protected var result: BarcodeContent? = null

    /** The code a creator builds from its form; its kinds set it under these names. */
    fun setResult(content: BarcodeContent) {
        result = content
    }

    fun result(): BarcodeContent? = result

    // ================= 抽象方法 =================
    abstract fun saveData()

    // ================= 生命周期 & 基础配置 =================
    
    override fun setupViews() {
        applyThemeColor(resolveThemeAttr(StyleIds.themeColor))
        // The toolbar must be installed before supportActionBar is read below; otherwise that
        // block sees null and neither the empty title nor the up arrow is applied.
        setSupportActionBar(findToolbar())
        
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        actionTv = findViewById(ViewIds.tvAction)
        // The view stays clickable even when its background shows it as disabled; hasText only
        // decides between saving and a toast.
        actionTv?.setOnClickListener {
            if (hasText) {
                performSave()
            } else {
                ToastHelper.show(this, getString(StringIds.tipEmptyInput))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is compared before the next line overwrites it, so the ad decision uses the
        // value left by earlier code, and every resume then resets it.
        if (SplashResultFullAd.getFlag() == StringDecoder.decode("", "")) {
            SplashResultFullAd.getInstance().showAd(this)
        }
        SplashResultFullAd.setFlag(StringDecoder.decode("", ""))
    }

    // ================= 公开工具方法 =================
    
    /**
     * 监听多个 EditText 的输入变化，自动更新操作按钮状态
     */
    fun watchTexts(vararg inputs: EditText?) {
        for (input in inputs) {
            input?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(e: Editable?) {
                    // Each watcher rechecks every input passed to this call, not only its own, so
                    // one non-blank field among several keeps the action on.
                    setActionEnabled(containsText(*inputs))
                }
            })
        }
        // The action starts off after registration even if the fields already hold text, and turns
        // on at the first edit.
        setActionEnabled(false)
    }

    /** Return the first non-null string among args whose trimmed content is non-empty. */
    fun firstNonBlank(vararg vals: String?): String? {
        for (v in vals) {
            // Blankness is judged on the trimmed text, but the untrimmed original is returned: for
            // (null, "  ", " a ") the result is " a ".
            if (v != null && v.trim().toString().isNotEmpty()) return v
        }
        return null
    }

    /**
     * Call saveData, commit the result, then start the result activity
     */
    private fun performSave() {
        // saveData must assign result; if it leaves result null, both the commit and the result
        // screen are skipped.
        saveData()
        // Commit runs before the result activity starts, so that screen receives content that is
        // already committed.
        result?.commit()
        result?.let { CreateResultActivity.start(this, it, CreateResultActivity.Source.CREATE) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow enabled in setupViews arrives here as android.R.id.home and acts like
            // Back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun findToolbar(): Toolbar {
        return findViewById(ViewIds.toolbar)
    }

    fun setDefaultFocusView(target: View?) {
        KeyboardUtil.showKeyboardDelayed(target)
    }

    // ================= 私有辅助方法 =================

    private fun containsText(vararg inputs: EditText?): Boolean {
        var result = false
        for (et in inputs) {
            // Null views, null text and whitespace-only text all count as empty.
            val has = et?.text?.let { it.trim().isNotEmpty() } ?: false
            result = result || has
        }
        return result
    }

    private fun setActionEnabled(enabled: Boolean) {
        hasText = enabled
        if (enabled) {
            actionTv?.setBackgroundResource(DrawableIds.bgActionEnabled)
        } else {
            actionTv?.setBackgroundResource(DrawableIds.bgActionDisabled)
        }
    }
}
