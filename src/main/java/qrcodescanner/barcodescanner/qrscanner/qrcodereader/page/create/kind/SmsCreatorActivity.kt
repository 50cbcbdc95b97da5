/*
 * Builds an SmsModel from a phone number field and a message field. initViews registers both
 * inputs with the base form and focuses the number. saveData copies both texts into the model,
 * stores it in result, and sets its content from firstNonBlank with the number offered first.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.widget.EditText
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.ui.util.getTextOrEmpty
import creator.BaseFormActivity
import app.codes.content.SmsModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

class SmsCreatorActivity : BaseFormActivity() {
    companion object {
        fun start(context: Context?): Unit? {
            return context?.startActivity(
                Intent(
                    context,
                    SmsCreatorActivity::class.java
                )
            )
        }
    }

    private var numberEditor: CreatorEditText? = null
    private var numberInput: EditText? = null
    private var messageEditor: CreatorEditText? = null
    private var messageInput: EditText? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_creator_sms
    }

    override fun initViews() {
        numberEditor = findViewById(R.id.et_number)
        numberInput = numberEditor?.inputEt
        messageEditor = findViewById(R.id.et_message)
        messageInput = messageEditor?.inputEt
        watchTexts(numberInput, messageInput)
        setDefaultFocusView(numberInput)
    }

    /**
     * The number is passed to firstNonBlank before the message, so the message can become the
     * content only if firstNonBlank passes over the number. setContent is skipped when
     * firstNonBlank returns null.
     */
    override fun saveData() {
        val smsModel = SmsModel()
        smsModel.tel = numberInput.getTextOrEmpty()
        smsModel.message = messageInput.getTextOrEmpty()
        result = smsModel
        firstNonBlank(
            numberInput.getTextOrEmpty(),
            messageInput.getTextOrEmpty()
        )?.let { result?.setContent(it) }
    }
}
