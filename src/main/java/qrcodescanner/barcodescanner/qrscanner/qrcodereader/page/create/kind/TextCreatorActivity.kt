/*
 * Runs the free-text creation form. The user types into the editor, a counter shows the current
 * length, and a chip made of an icon and a label can insert its label at the cursor. The label is
 * set by a result callback registered in onResume, and refresh decides whether the chip is
 * visible. Saving trims the input and passes it to setResult as a TextModel.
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
import app.codes.content.TextModel
import app.util2.ActivityResultListener
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.ui.util.getTextOrEmpty

/** 文本生成页面 */
class TextCreatorActivity : BaseFormActivity() {
    
    private var inputView: CreatorEditText? = null
    private var inputEt: EditText? = null
    private var counterView: TextView? = null
    /**
     * Together with actionText this forms one chip: refresh gives both the same visibility, and
     * clicking either one runs insertActionText.
     */
    private var actionIcon: ImageView? = null
    private var actionText: TextView? = null
    
    override fun getLayoutId(): Int = LayoutIds2.textCreator
    
    override fun initViews() {
        inputView = findViewById(ViewIds.textInput)
        inputEt = inputView?.inputEt
        counterView = findViewById(ViewIds.textCounter)
        actionIcon = findViewById(ViewIds.actionIcon)
        actionText = findViewById(ViewIds.actionText)
        
        inputEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            // Chip visibility is recomputed here only when the input becomes blank or
            // whitespace-only. Other edits leave it unchanged until an insert or the callback
            // calls refresh.
            override fun afterTextChanged(s: Editable?) {
                // Counts raw characters, so "ab " shows 3.
                counterView?.text = s?.length?.toString() ?: StringDecoder.decode("", "")
                if (s?.trim()?.isEmpty() == true) {
                    refresh()
                }
            }
        })
        
        actionIcon?.setOnClickListener { insertActionText() }
        actionText?.setOnClickListener { insertActionText() }
        
        watchTexts(inputEt)
        setDefaultFocusView(inputEt)
    }
    
    override fun saveData() {
        // Leading and trailing whitespace is dropped, so "  hi " is saved as "hi".
        val text = inputEt.getTextOrEmpty().trim()
        setResult(TextModel(text))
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
    
    /**
     * With input "ab", the cursor after "a" and the label "X", the result is "aXb". The refresh
     * that follows hides the chip because the input now contains the label.
     */
    private fun insertActionText() {
        inputEt?.let { edit ->
            edit.text?.insert(edit.selectionStart, actionText?.text)
            refresh()
        }
    }
    
    /**
     * Shows the chip only if its label is non-blank and not already in the input; for example, the
     * label "hi" with the input "say hi" hides it. Hiding uses INVISIBLE, so the chip keeps its
     * layout space.
     */
    private fun refresh() {
        val actionView = actionText ?: return
        val actionString = actionView.text
        val isActionAvailable = actionString?.trim()?.isNotEmpty() == true
        if (isActionAvailable) {
            val inputString = inputEt.getTextOrEmpty()
            if (!inputString.contains(actionView.text)) {
                actionIcon?.visibility = View.VISIBLE
                actionText?.visibility = View.VISIBLE
                return
            }
        }
        actionIcon?.visibility = View.INVISIBLE
        actionText?.visibility = View.INVISIBLE
    }
    
    companion object Launcher {
        /** 跳转到此页面 */
        fun start(context: Context?): Unit? {
            return context?.startActivity(Intent(context, TextCreatorActivity::class.java))
        }
    }
    
}
