/*
 * Form base for creators whose screen has one text input, a radio group that switches the input's
 * hint between a default and a custom hint, and a suggestion row that can paste its text into the
 * input. Subclasses supply the label, icon, option text, hints and a keyword, plus
 * onValueSelected, which runs when the action text view is tapped. Text delivered through
 * ActivityResultListener lands in the suggestion row. refreshValidity then shows that row only
 * when its text is non-blank, contains the keyword and is not already in the input.
 */
package creator

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.resid.LayoutIds2
import app.resid.ViewIds
import app.ui.util.FormUtils
import app.util2.ActivityResultListener
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

abstract class RadioEditActivity : BaseFormActivity() {

    // ================= 成员变量 =================
    private var titleTv: TextView? = null
    private var addIv: ImageView? = null
    private var freeRb: RadioButton? = null
    private var priceTv: TextView? = null
    private var priceEt: CreatorEditText? = null
    private var etContent: EditText? = null
    private var group: RadioGroup? = null
    private var previewIv: ImageView? = null
    private var previewTv: TextView? = null
    /**
     * True while the alternate radio option is checked; only the group listener sets it.
     */
    private var paidMode = false

    // ================= 抽象方法（子类必须实现）=================
    abstract fun getLabelText(): Int
    abstract fun getIconRes(): Int
    abstract fun getOptionText(): Int
    abstract fun getDefaultHint(): Int
    abstract fun getCustomHint(): Int
    abstract fun getKeyword(): String
    abstract fun onValueSelected()

    // ================= 生命周期 & 初始化 =================
    override fun getLayoutId(): Int = LayoutIds2.radioEdit

    override fun initViews() {
        titleTv = findViewById(ViewIds.tvRadioTitle)
        addIv = findViewById(ViewIds.ivRadioIcon)
        freeRb = findViewById(ViewIds.rbRadioOption)
        priceTv = findViewById(ViewIds.tvRadioAction)
        priceEt = findViewById(ViewIds.inputRadio)
        // The editor inside CreatorEditText is the one that is watched, focused and edited;
        // priceEt itself only receives hints.
        etContent = priceEt?.inputEt
        group = findViewById(ViewIds.rgRadioOptions)
        previewIv = findViewById(ViewIds.ivRadioPreview)
        previewTv = findViewById(ViewIds.tvRadioPreview)

        // UI 绑定
        titleTv?.setText(getLabelText())
        addIv?.setImageResource(getIconRes())
        freeRb?.setText(getOptionText())
        priceEt?.setHint(getDefaultHint())

        // 监听配置
        group?.setOnCheckedChangeListener { _, checkedId ->
            val isPaid = checkedId == ViewIds.rbRadioAlternate
            paidMode = isPaid
            if (isPaid) {
                priceEt?.setHint(getCustomHint())
            } else {
                priceEt?.setHint(getDefaultHint())
            }
        }

        priceTv?.setOnClickListener { onValueSelected() }
        
        // Registers the inner editor with the base class, so the save action turns on once it
        // holds non-blank text.
        watchTexts(etContent)
        setDefaultFocusView(etContent)

        // 点击预览时插入内容
        previewIv?.setOnClickListener {
            insertValue()
        }
        
        previewTv?.setOnClickListener {
            insertValue()
        }
    
        // 内容为空时刷新状态
        etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only a blank input triggers a refresh, so clearing the field brings back a
                // suggestion that was hidden because the input contained it.
                if (s?.let { it.trim().isEmpty() } == true) {
                    refreshValidity()
                }
            }
        })
    }

    // ================= 辅助逻辑 =================
    
    /** 无脑插入：直接文本追加 + 显隐更新 */
    private fun insertValue() {
        etContent?.let { et ->
            val editable = et.text
            
            // 游标处插入
            if (editable != null) {
                // The text goes in at the cursor. When text is selected, it is inserted at the
                // selection start and the selected text is kept.
                editable.insert(et.selectionStart, previewTv?.text)
            }
            
            // After insertion the input contains the suggestion, so this refresh hides the row:
            // with keyword "id", a preview of "id=abc" and an empty input, the row disappears once
            // the text is inserted.
            refreshValidity()
        }
    }

    private fun refreshValidity() {
        previewTv?.let { tv ->
            // 条件1：字段有内容
            val fieldHasContent = tv.text?.trim()?.isNotEmpty() == true
            
            // 条件2：包含关键字
            val containsInput = tv.text?.contains(getKeyword(), false) == true
            
            // 条件3：输入框内容中尚未包含该文本
            val noDuplicate = !FormUtils.textOf(etContent).contains(tv.text, false)
            
            // 只有三条件都满足才显示
            if (fieldHasContent && containsInput && noDuplicate) {
                previewIv?.visibility = View.VISIBLE
                tv.visibility = View.VISIBLE
            } else {
                previewIv?.visibility = View.GONE
                tv.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is registered on every resume. Each delivered string replaces the preview text and
        // visibility is then reevaluated.
        ActivityResultListener.register(this, object : ActivityResultListener.ResultCallback {
            override fun onResult(content: String?) {
                previewTv?.text = content
                refreshValidity()
            }
        })
    }

    protected fun getInputEditText(): EditText? = etContent
}
