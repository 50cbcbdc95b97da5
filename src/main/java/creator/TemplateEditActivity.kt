/*
 * Form base for creators built from one text input plus a template chosen from a searchable
 * dialog. initViews fills the header from subclass resources, hands the inner editor to the base
 * save logic and opens the picker when the template text view is tapped. showPicker pairs each
 * template string with its note and lists the pairs in a filterable RecyclerView. On selection it
 * writes the value the adapter passes into that text view and dismisses the dialog.
 */
package creator

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import resid.ArrayIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.log.Logger
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import search.SearchListAdapter

abstract class TemplateEditActivity : BaseFormActivity() {

    // ================= 成员变量 =================
    private var titleTv: TextView? = null
    private var iconIv: ImageView? = null
    private var contentTv: TextView? = null
    private var scrollTv: TextView? = null
    private var input: CreatorEditText? = null
    private var etContent: EditText? = null

    // ================= 抽象方法 =================
    abstract fun getTitleRes(): Int
    abstract fun getIconRes(): Int
    abstract fun getSubtitle(): String

    // ================= 生命周期 & 初始化 =================
    override fun getLayoutId(): Int = LayoutIds2.templateEdit

    override fun initViews() {
        titleTv = findViewById(ViewIds.tvTemplateTitle)
        iconIv = findViewById(ViewIds.ivTemplateIcon)
        contentTv = findViewById(ViewIds.tvTemplateSubtitle)
        input = findViewById(ViewIds.inputTemplate)
        etContent = input?.inputEt
        scrollTv = findViewById(ViewIds.tvTemplatePicker)

        titleTv?.setText(getTitleRes())
        iconIv?.setImageResource(getIconRes())
        contentTv?.text = getSubtitle()

        scrollTv?.setOnClickListener { showPicker() }

        watchTexts(etContent)
        setDefaultFocusView(etContent)
    }

    // ================= 核心功能 =================
    
    /** 唤醒选择弹窗 */
    private fun showPicker() {
        try {
            // This is declared before the adapter so the adapter's click callback can dismiss the
            // dialog. It is assigned right after show, before any row can be tapped.
            var dialogRef: AlertDialog? = null
            val v = LayoutInflater.from(this).inflate(LayoutIds2.searchListDialog, null)

            // 数据准备
            val list = ArrayList<String>()
            val templates = resources.getStringArray(ArrayIds.template)
            val notes = resources.getStringArray(ArrayIds.template_note)

            templates.forEachIndexed { i, tmpl ->
                list.add("${tmpl}_${notes[i]}")
                names.add(tmpl)
            }

            // UI 绑定
            val searchEt = v.findViewById<EditText>(ViewIds.etSearch)
            val rv = v.findViewById<RecyclerView>(ViewIds.rvSearchList)
            
            val adapter = SearchListAdapter(this, list) { selectedName ->
                selectedName?.let { scrollTv?.text = it }
                dialogRef?.dismiss()
            }

            rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            rv.adapter = adapter

            // Typing in the search field filters the adapter's list on each change.
            searchEt.addTextChangedListener(FilterTextWatcher(adapter))

            // 构建并显示
            val dialog = AlertDialog.Builder(this).setView(v).show()
            dialogRef = dialog

        } catch (e: Exception) {
            // Any failure while inflating, reading the arrays or building the dialog is logged
            // here instead of propagating.
            Logger.logError(e, StringDecoder.decode("", ""))
        }
    }

    // ================= 内部搜索监听器 =================
    class FilterTextWatcher(private val adapter: SearchListAdapter) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let { adapter.filter.filter(it) }
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    // ================= 供子类调用的访问器 =================
    protected fun getEditText(): EditText? = etContent
    /**
     * Exposes the picker text view, whose text holds the last selected template.
     */
    protected fun getActionView(): TextView? = scrollTv
    /**
     * Each showPicker call appends every template name here, in array order.
     */
    private val names = ArrayList<String>()
}
