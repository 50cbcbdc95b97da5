/*
 * Collects recipient, subject and body into an EmailModel. The fields container keeps whatever
 * visibility the layout gives it until the expand icon is tapped, which shows it and hides the
 * icon. saveData reads all three inner EditTexts whether or not the container was ever shown.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import app.resid.LayoutIds2
import app.resid.ViewIds
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.ui.util.FormUtils
import creator.BaseFormActivity
import app.codes.content.EmailModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

class EmailCreatorActivity : BaseFormActivity() {

    private var ivExpandBack: ImageView? = null

    private var layoutFields: View? = null

    private var etSendTo: CreatorEditText? = null
    private var etSendToEditText: EditText? = null

    private var etSubject: CreatorEditText? = null
    private var etSubjectEditText: EditText? = null

    private var etContent: CreatorEditText? = null
    private var etContentEditText: EditText? = null

    override fun getLayoutId(): Int = LayoutIds2.activityCreatorEmail

    override fun initViews() {
        ivExpandBack = findViewById(ViewIds.expandMore)
        layoutFields = findViewById(ViewIds.emailFields)
        etSendTo = findViewById(ViewIds.emailAddress)
        etSendToEditText = etSendTo?.inputEt
        etSubject = findViewById(ViewIds.emailSubject)
        etSubjectEditText = etSubject?.inputEt
        etContent = findViewById(ViewIds.emailBody)
        etContentEditText = etContent?.inputEt

        // One-way expand: nothing here hides the fields again or brings the icon back.
        ivExpandBack?.setOnClickListener(View.OnClickListener {
            ivExpandBack?.setVisibility(View.GONE)
            layoutFields?.setVisibility(View.VISIBLE)
        })

        // All three inputs are watched, including any that are still hidden.
        watchTexts(etSendToEditText, etSubjectEditText, etContentEditText)
        setDefaultFocusView(etSendToEditText)
    }

    /**
     * Model fields are filled in to, subject, body order. The content for result() is the first of
     * those that firstNonBlank picks, and it is skipped when that returns null.
     */
    override fun saveData() {
        val result = EmailModel()
        result.to = FormUtils.getTextOrEmpty(etSendToEditText)
        result.subject = FormUtils.getTextOrEmpty(etSubjectEditText)
        result.body = FormUtils.getTextOrEmpty(etContentEditText)
        setResult(result)
        val content = firstNonBlank(
            FormUtils.getTextOrEmpty(etSendToEditText),
            FormUtils.getTextOrEmpty(etSubjectEditText),
            FormUtils.getTextOrEmpty(etContentEditText)
        )
        if (content != null) {
            result()?.setContent(content)
        }
    }

    companion object {
        /**
         * Returns null instead of launching when the context is null.
         */
        fun start(activity: Context?): Unit? {
            return if (activity != null) {
                val intent = Intent(activity, EmailCreatorActivity::class.java)
                activity.startActivity(intent)
            } else {
                null
            }
        }
    }
}
