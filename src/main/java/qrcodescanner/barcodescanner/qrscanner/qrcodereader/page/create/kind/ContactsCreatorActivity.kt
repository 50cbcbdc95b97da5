/*
 * Collects a contact's name, phone and email from three CreatorEditText wrappers into a
 * ContactModel. initViews keeps each wrapper's inner inputEt, which the base class watches and
 * saveData later reads.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import app.resid.LayoutIds2
import app.resid.ViewIds
import android.content.Context
import android.content.Intent
import android.widget.EditText
import app.ui.util.FormUtils
import creator.BaseFormActivity
import app.codes.content.ContactModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

class ContactsCreatorActivity : BaseFormActivity() {

    private var etName: CreatorEditText? = null
    private var etNameEditText: EditText? = null

    private var etTel: CreatorEditText? = null
    private var etTelEditText: EditText? = null

    private var etEmail: CreatorEditText? = null
    private var etEmailEditText: EditText? = null

    override fun getLayoutId(): Int = LayoutIds2.activityCreatorContacts

    override fun initViews() {
        // Each wrapper is kept only to reach its inputEt; all later reads go through the inner
        // EditText.
        etName = findViewById(ViewIds.contactName)
        etNameEditText = etName?.inputEt
        etTel = findViewById(ViewIds.contactTel)
        etTelEditText = etTel?.inputEt
        etEmail = findViewById(ViewIds.emailAddress)
        etEmailEditText = etEmail?.inputEt

        watchTexts(etNameEditText, etTelEditText, etEmailEditText)
        setDefaultFocusView(etNameEditText)
    }

    /**
     * setResult receives the model first. Then the first of name, tel and email picked by
     * firstNonBlank becomes the content of result(), and a null pick leaves it unset.
     */
    override fun saveData() {
        val result = ContactModel()
        result.name = FormUtils.getTextOrEmpty(etNameEditText)
        result.tel = FormUtils.getTextOrEmpty(etTelEditText)
        result.email = FormUtils.getTextOrEmpty(etEmailEditText)
        setResult(result)
        val content = firstNonBlank(
            FormUtils.getTextOrEmpty(etNameEditText),
            FormUtils.getTextOrEmpty(etTelEditText),
            FormUtils.getTextOrEmpty(etEmailEditText)
        )
        if (content != null) {
            result()?.setContent(content)
        }
    }

    companion object {
        /**
         * Returns null without launching when the context is null, otherwise the Unit from
         * startActivity.
         */
        fun start(activity: Context?): Unit? {
            return if (activity != null) {
                val intent = Intent(activity, ContactsCreatorActivity::class.java)
                activity.startActivity(intent)
            } else {
                null
            }
        }
    }
}
