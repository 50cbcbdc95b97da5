/*
 * Builds a PaypalModel from a single amount field. Helper taps append text to that field, and a
 * suggestion row can paste outside text at the cursor. initViews binds the views and wires the
 * listeners; the radio group only swaps the field hint between payment and donate. On each resume
 * a callback is registered with ActivityResultListener that puts the received string into the
 * suggestion TextView, and updateActionVisibility then decides whether that suggestion and its
 * confirm icon are shown. saveData wraps the raw field text as the result.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.resid.StringDecoder
import app.ui.util.getTextOrEmpty
import app.util2.ActivityResultListener
import creator.BaseFormActivity
import app.codes.content.PaypalModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

class PaypalCreatorActivity : BaseFormActivity() {
    companion object {
        fun start(context: Context?): Unit? {
            return context?.startActivity(
                Intent(
                    context,
                    PaypalCreatorActivity::class.java
                )
            )
        }
    }

    private var amountEditor: CreatorEditText? = null
    /**
     * The EditText inside amountEditor, cached so the listeners and saveData can reach it
     * directly.
     */
    private var amountInput: EditText? = null
    private var addFirstView: TextView? = null
    private var addSecondView: TextView? = null
    private var kindGroup: RadioGroup? = null

    private var confirmImage: ImageView? = null

    private var actionTextView: TextView? = null

    override fun getLayoutId() = R.layout.activity_creator_paypal
    override fun initViews() {
        amountEditor = findViewById(R.id.et_amount)
        amountInput = amountEditor?.inputEt
        addFirstView = findViewById(R.id.tv_add_first)
        addSecondView = findViewById(R.id.tv_add_second)
        confirmImage = findViewById(R.id.iv_confirm)
        actionTextView = findViewById(R.id.tv_action)
        kindGroup = findViewById(R.id.rg_type)
        // Each tap appends StringDecoder.decode's result to the end of the input, not at the
        // cursor.
        addFirstView?.setOnClickListener { amountInput?.append(StringDecoder.decode("", "")) }
        addSecondView?.setOnClickListener { amountInput?.append(StringDecoder.decode("", "")) }
        watchTexts(amountInput)
        setDefaultFocusView(amountInput)
        // Tapping the icon or the suggestion text both insert the suggestion at the cursor.
        confirmImage?.setOnClickListener { insertActionText() }
        actionTextView?.setOnClickListener { insertActionText() }
        // Any checked id other than the two radio buttons leaves the hint as it was.
        kindGroup?.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.rb_payment) {
                amountEditor?.setHint(R.string.paypal_payment)
            } else if (checkedId == R.id.rb_donate) {
                amountEditor?.setHint(R.string.paypal_donate)
            }
        }
        amountInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Visibility is rechecked here only when the input becomes blank after trimming.
                // This lets a suggestion that was hidden after insertion reappear once the field
                // is cleared.
                if (s?.trim()?.isEmpty() == true) {
                    updateActionVisibility()
                }
            }
        })
    }

    override fun saveData() {
        // Stores the untrimmed amount text; no setContent call is made here.
        result = PaypalModel(amountInput.getTextOrEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume, so the callback is attached again each time the screen returns
        // to the foreground. It replaces the suggestion text and then re-evaluates whether to show
        // it.
        ActivityResultListener.register(this, object : ActivityResultListener.ResultCallback {
            override fun onResult(result: String?) {
                actionTextView?.text = result
                updateActionVisibility()
            }
        })
    }

    private fun insertActionText() {
        val editor = amountInput ?: return
        // Inserts at selectionStart, the cursor position, and then reruns the visibility check.
        // That check hides the suggestion, because the input now contains it.
        editor.text?.insert(editor.selectionStart, actionTextView?.text)
        updateActionVisibility()
    }

    // Shows the suggestion only when it is non-blank, matches the expected form and is not already in the input
    private fun updateActionVisibility() {
        val actionView = actionTextView ?: return
        // hasCommon is false for an empty or whitespace-only suggestion.
        val hasCommon = actionView.text?.trim()?.isNotEmpty() == true
        val hasAmount = actionView.text?.contains(
            StringDecoder.decode("", ""),
            ignoreCase = false
        ) == true
        val inputText = amountInput.getTextOrEmpty()
        // True while the current input does not already include the suggestion verbatim. Case
        // matters, so a copy with different casing still counts as missing.
        val needStructure = !inputText.contains(
            actionView.text,
            ignoreCase = false
        )
        // All three conditions must hold, and the icon and text are always shown or hidden
        // together.
        if (hasCommon && hasAmount && needStructure) {
            confirmImage?.visibility = View.VISIBLE
            actionTextView?.visibility = View.VISIBLE
        } else {
            confirmImage?.visibility = View.GONE
            actionTextView?.visibility = View.GONE
        }
    }
}
