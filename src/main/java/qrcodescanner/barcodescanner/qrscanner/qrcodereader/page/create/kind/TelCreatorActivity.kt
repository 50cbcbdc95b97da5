/*
 * Builds a TelModel from a single phone number field. initViews registers the inner input with the
 * base form and gives it default focus. saveData wraps the text in the model and stores it in
 * result.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.widget.EditText
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.ui.util.getTextOrEmpty
import app.codes.content.TelModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import creator.BaseFormActivity

class TelCreatorActivity : BaseFormActivity() {
    companion object {
        fun start(context: Context?): Unit? {
            // Returns null and starts nothing when context is null.
            return context?.startActivity(Intent(context, TelCreatorActivity::class.java))
        }
    }

    private var phoneEditor: CreatorEditText? = null
    private var phoneInput: EditText? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_creator_tel
    }

    override fun initViews() {
        phoneEditor = findViewById(R.id.et_number)
        phoneInput = phoneEditor?.inputEt
        watchTexts(phoneInput)
        setDefaultFocusView(phoneInput)
    }

    override fun saveData() {
        result = TelModel(phoneInput.getTextOrEmpty())
        // setContent is skipped when firstNonBlank returns null for the number.
        firstNonBlank(phoneInput.getTextOrEmpty())?.let { result?.setContent(it) }
    }
}
