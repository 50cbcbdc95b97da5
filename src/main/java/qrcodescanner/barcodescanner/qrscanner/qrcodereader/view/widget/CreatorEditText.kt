/*
 * Compound input widget that inflates its own layout into this LinearLayout and drives an
 * EditText, an optional start icon and a clear button from styled attributes. The init block first
 * copies the attributes into the private fields, then bindViews and setupInputField apply those
 * fields to the inflated views, so the fields must be filled before binding. A TextWatcher on the
 * EditText shows the clear icon only while there is text, and tapping that icon empties the field,
 * which hides it again. Hints go through setHint(String), which wraps the text in a span carrying
 * the hint typeface.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.resid.DimenIds
import app.resid.LayoutIds2
import app.resid.StringIds
import resid.StyleableIds
import app.resid.ViewIds
import app.scan.CustomTypefaceSpan
import app.util2.KeyboardUtil

/**
 * Input field with an optional start icon, a clear button and a custom hint typeface,
 * configured through the CreatorEditText styled attributes.
 */
class CreatorEditText(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var startIcon: Drawable? = null
    private var textTypeface: Typeface? = null
    private var hintTypeface: Typeface? = null
    private var hintText: String? = null
    /**
     * Holds the resolved InputType flags; setupInputField may rewrite it to add the multi-line
     * flag before copying it onto the EditText.
     */
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    /**
     * Stays null when the attribute is absent, and bindViews then falls back to the
     * creator_edit_text_min_height dimension.
     */
    private var minHeight: Int? = null
    /**
     * Acts as a master switch: when false, setClearIconVisible keeps the icon GONE whatever the
     * text.
     */
    private var clearIconEnabled = true
    private var singleLine = true

    private var startIconView: ImageView? = null
    /**
     * Public and null until bindViews finds etInput in the inflated layout.
     */
    var inputEt: EditText? = null
    private var clearIconView: ImageView? = null

    init {
        // Order matters: bindViews reads the fields that readAttributes fills.
        readAttributes(context, attrs)
        bindViews()
    }

    // ── Setup ─────────────────────────────────────────────────────────────────

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CreatorEditText)
        // Visits only attributes actually present, so missing ones leave their field defaults
        // untouched.
        for (index in 0 until typedArray.indexCount) {
            when (val attr = typedArray.getIndex(index)) {
                StyleableIds.CreatorEditText_startIcon -> {
                    startIcon = typedArray.getDrawable(attr)
                }
                StyleableIds.CreatorEditText_textTypeface -> {
                    // On API 26 and later the attribute is read as a font resource; on earlier
                    // versions it is read as a family-name string.
                    textTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Typeface.create(typedArray.getFont(attr), Typeface.NORMAL)
                    } else {
                        Typeface.create(typedArray.getString(attr), Typeface.NORMAL)
                    }
                }
                StyleableIds.CreatorEditText_hintTypeface -> {
                    hintTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Typeface.create(typedArray.getFont(attr), Typeface.NORMAL)
                    } else {
                        Typeface.create(typedArray.getString(attr), Typeface.NORMAL)
                    }
                }
                StyleableIds.CreatorEditText_hint -> {
                    hintText = typedArray.getString(attr)
                }
                StyleableIds.CreatorEditText_inputType -> {
                    // Only the four listed names are mapped; any other value, or none, gives plain
                    // text.
                    inputType = when (typedArray.getString(attr)) {
                        "phone"              -> InputType.TYPE_CLASS_PHONE
                        "textEmailAddress"   -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        "textPostalAddress"  -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        "textPassword"       -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        else                 -> InputType.TYPE_CLASS_TEXT
                    }
                }
                StyleableIds.CreatorEditText_minHeight -> {
                    minHeight = typedArray.getDimensionPixelSize(
                        attr,
                        context.resources.getDimensionPixelSize(DimenIds.creator_edit_text_min_height)
                    )
                }
                StyleableIds.CreatorEditText_showClear -> {
                    clearIconEnabled = typedArray.getBoolean(attr, true)
                }
                StyleableIds.CreatorEditText_singleLine -> {
                    singleLine = typedArray.getBoolean(attr, true)
                }
            }
        }
        // Releases the TypedArray once every attribute has been copied into a field.
        typedArray.recycle()
    }

    private fun bindViews() {
        // attachToRoot is true, so the layout is added to this widget and the returned view is
        // this widget itself.
        val view = LayoutInflater.from(context).inflate(LayoutIds2.layout_creator_edit_text, this, true)
        val root = view.findViewById<View>(ViewIds.container)
        startIconView = view.findViewById(ViewIds.ivStartIcon)
        inputEt = view.findViewById(ViewIds.etInput)
        clearIconView = view.findViewById(ViewIds.ivClear)

        // An explicit minHeight attribute wins; otherwise the default dimension resource is used.
        root?.minimumHeight = minHeight ?: context.resources.getDimensionPixelSize(DimenIds.creator_edit_text_min_height)
        root?.setOnClickListener {
            // A tap anywhere in the container asks KeyboardUtil to show the keyboard for the input
            // field.
            KeyboardUtil.showKeyboardDelayed(inputEt)
        }

        // Apply start icon from the XML attribute
        startIcon?.let {
            startIconView?.setImageDrawable(it)
            startIconView?.visibility = View.VISIBLE
        }

        setupInputField()
        clearIconView?.apply {
            // Starts hidden because the field is empty right after inflation.
            setClearIconVisible(false)
            // Setting empty text fires afterTextChanged, which hides the icon again.
            setOnClickListener { inputEt?.setText("") }
        }
    }

    private fun setupInputField() {
        inputEt?.apply {
            textTypeface?.let { typeface = it }
            // Calls the widget's private setHint(String), not the EditText's, so the hint gets the
            // typeface span.
            hintText?.let { this@CreatorEditText.setHint(it) }

            // Multi-line: plain text input gets the multi-line flag
            if (!singleLine && this@CreatorEditText.inputType == InputType.TYPE_CLASS_TEXT) {
                this@CreatorEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            // The qualified name reads the widget's field and assigns it to the EditText's
            // inputType.
            inputType = this@CreatorEditText.inputType

            // Single-line: cap lines and truncate overflow
            if (singleLine) {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // For example, typing "a" shows the icon if it is enabled, and deleting back
                    // to "" hides it.
                    setClearIconVisible(!s.isNullOrEmpty())
                }
            })
        }
    }

    private fun setClearIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        clearIconView?.visibility = if (clearIconEnabled && visible) View.VISIBLE else View.GONE
    }

    // ── Public API ────────────────────────────────────────────────────────────

    fun setHint(hint: Int) {
        // Resolves a string resource id and passes it to the styled String overload.
        setHint(context.getString(hint))
    }

    private fun setHint(hint: String) {
        // With no hint typeface from XML, a typeface is built from the hint_font_family string
        // resource.
        val resolvedTypeface = hintTypeface ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface.create(context.resources.getString(StringIds.hint_font_family), Typeface.NORMAL)
        } else {
            Typeface.create(context.resources.getString(StringIds.hint_font_family), Typeface.NORMAL)
        }
        // Caching the resolved typeface lets later hint changes reuse it instead of building a new
        // one.
        hintTypeface = resolvedTypeface
        val spannable = SpannableString(hint)
        // The span covers the whole hint, from 0 to its length, so every character uses the hint
        // typeface.
        spannable.setSpan(
            CustomTypefaceSpan(resolvedTypeface),
            0, spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        inputEt?.hint = spannable
    }
}
