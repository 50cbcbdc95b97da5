/*
 * Runs the URL creation form. Two shortcut labels append their own text to the input, and a chip
 * made of an icon and a label inserts the label at the cursor. The label is set by a result
 * callback registered in onResume. refresh shows the chip only when the label is non-blank, fully
 * matches a regex built from a decoded string, and is not already in the input. initViews fills
 * the input with a decoded preset, and saveData wraps the raw input in a UrlModel.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import creator.BaseFormActivity
import app.codes.content.UrlModel
import app.util2.ActivityResultListener
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.ui.util.getTextOrEmpty

/** 网站生成页面 */
class WebsiteCreatorActivity : BaseFormActivity() {
    
    private var inputView: CreatorEditText? = null
    private var inputEt: EditText? = null
    /**
     * Shortcut labels: a click appends the label's own text to the end of the input, whatever the
     * cursor position.
     */
    private var shortcutOne: TextView? = null
    private var shortcutTwo: TextView? = null
    private var actionIcon: ImageView? = null
    private var actionText: TextView? = null
    
    override fun getLayoutId(): Int = LayoutIds2.websiteCreator
    
    override fun initViews() {
        
        inputView = findViewById(ViewIds.websiteInput)
        inputEt = inputView?.inputEt
        shortcutOne = findViewById(ViewIds.shortcutOne)
        shortcutTwo = findViewById(ViewIds.shortcutTwo)
        actionIcon = findViewById(ViewIds.actionIcon)
        actionText = findViewById(ViewIds.actionText)
        
        // Copied into a local val so the click lambda can use it as non-null.
        val shortcutOneText = shortcutOne
        if (shortcutOneText != null) {
            shortcutOneText.setOnClickListener {
                inputEt?.append(shortcutOneText.text)
            }
        }
        val shortcutTwoText = shortcutTwo
        if (shortcutTwoText != null) {
            shortcutTwoText.setOnClickListener {
                inputEt?.append(shortcutTwoText.text)
            }
        }
        
        watchTexts(inputEt)
        setDefaultFocusView(inputEt)
        
        actionIcon?.setOnClickListener {
            insertActionText()
        }
        actionText?.setOnClickListener {
            insertActionText()
        }
        
        inputEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // Chip visibility is recomputed here only when the input becomes blank; inserts and
            // the result callback call refresh themselves.
            override fun afterTextChanged(s: Editable?) {
                if (s?.trim()?.isEmpty() == true) {
                    refresh()
                }
            }
        })
        
        // The watcher is already attached, so this setText triggers it, and a blank preset runs
        // refresh. The selection then puts the cursor after the preset.
        inputEt?.apply {
            setText(StringDecoder.decode("", ""))
            setSelection(length())
        }
    }
    
    override fun saveData() {
        // The text is saved untrimmed, unlike on the free-text page.
        val text = inputEt?.text.toString()
        setResult(UrlModel(text))
    }
    
    override fun onResume() {
        super.onResume()
        ActivityResultListener.register(this, object : ActivityResultListener.ResultCallback {
            override fun onResult(key: String?) {
                actionText?.setText(key)
                refresh()
            }
        })
    }
    
    private fun insertActionText() {
        inputEt?.let { edit ->
            edit.text?.insert(edit.selectionStart, actionText?.text)
            refresh()
        }
    }
    
    /**
     * Shows the chip only when its label is non-blank, matches the whole regex and is not already
     * in the input. If any check fails, the chip is hidden with GONE, so it takes no layout space.
     */
    private fun refresh() {
        val actionView = actionText ?: return
        val clipboardHasText = actionView.text?.trim()?.isNotEmpty() == true
        val clipboardHasUrl = actionView.text?.matches(Regex(StringDecoder.decode("", ""))) == true
        val shouldHide = inputEt.getTextOrEmpty().contains(actionView.text)
        val shouldShow = clipboardHasText && clipboardHasUrl && !shouldHide
        actionIcon?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        actionText?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
    
    companion object Launcher {
        /** 跳转到此页面 */
        fun start(context: Context?): Unit? {
            return context?.startActivity(Intent(context, WebsiteCreatorActivity::class.java))
        }
    }
}
