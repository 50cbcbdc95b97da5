/*
 * Builds a MyCardModel from a contact form of six text fields plus a birthday chosen in a
 * DatePickerDialog. initViews binds the views, sets the shared birthday Calendar to the current
 * time, and registers the inputs with the base form. The picker callback edits that same Calendar
 * in place and calls getSubtitle to redraw the label. saveData reads every field, formats the
 * Calendar as a year-month-day string, stores the model in result, and then sets its content from
 * firstNonBlank over the fields in form order.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.DatePicker
import android.widget.TextView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.scan.DateUtils
import app.ui.util.getTextOrEmpty
import creator.BaseFormActivity
import app.codes.content.MyCardModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import java.util.Calendar

class MecardCreatorActivity : BaseFormActivity() {
    companion object {
        /**
         * Returns null and starts nothing when context is null; otherwise it returns the Unit from
         * startActivity.
         */
        fun start(context: Context?): Unit? {
            return context?.startActivity(
                Intent(
                    context,
                    MecardCreatorActivity::class.java
                )
            )
        }
    }

    private var nameEditor: CreatorEditText? = null
    private var phoneticEditor: CreatorEditText? = null
    private var nicknameEditor: CreatorEditText? = null
    private var phoneEditor: CreatorEditText? = null
    private var birthdayView: TextView? = null
    private var emailEditor: CreatorEditText? = null
    private var addressEditor: CreatorEditText? = null
    /**
     * Holds the chosen birthday. The picker changes this one instance in place, so saveData and
     * getSubtitle always see the latest pick.
     */
    private var birthday: Calendar? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_creator_mecard
    }

    override fun initViews() {
        // This must run before the getSubtitle call at the end of this method, because getSubtitle
        // returns early while birthday is null and would leave the label unset.
        birthday = Calendar.getInstance()
        nameEditor = findViewById(R.id.et_name)
        phoneticEditor = findViewById(R.id.et_phonetic)
        nicknameEditor = findViewById(R.id.et_nickname)
        phoneEditor = findViewById(R.id.et_phone)
        birthdayView = findViewById(R.id.tv_birthday)
        emailEditor = findViewById(R.id.et_email)
        addressEditor = findViewById(R.id.et_message)
        birthdayView?.setOnClickListener { getActionView() }
        watchTexts(
            nameEditor?.inputEt,
            phoneticEditor?.inputEt,
            nicknameEditor?.inputEt,
            phoneEditor?.inputEt,
            emailEditor?.inputEt,
            addressEditor?.inputEt
        )
        setDefaultFocusView(nameEditor?.inputEt)
        getSubtitle()
    }

    override fun saveData() {
        val mecardModel = MyCardModel()
        mecardModel.name = nameEditor?.inputEt.getTextOrEmpty()
        mecardModel.tel = phoneEditor?.inputEt.getTextOrEmpty()
        mecardModel.email = emailEditor?.inputEt.getTextOrEmpty()
        mecardModel.address = addressEditor?.inputEt.getTextOrEmpty()
        mecardModel.organization = nicknameEditor?.inputEt.getTextOrEmpty()
        mecardModel.note = phoneticEditor?.inputEt.getTextOrEmpty()
        // Because initViews sets birthday, this branch runs whenever initViews has run, and
        // without a pick the birthday is the date the screen opened. MONTH is zero-based, so
        // January is 0 and is passed to padMonth as 1. For example, year 1990, MONTH 4, day 7
        // becomes "1990" followed by padMonth(5) and padTwoDigits(7).
        val currentBirthday = birthday
        if (currentBirthday != null) {
            mecardModel.birthday = (
                currentBirthday.get(Calendar.YEAR).toString() + DateUtils.padMonth(currentBirthday.get(
                    Calendar.MONTH) + 1) + DateUtils.padTwoDigits(
                    currentBirthday.get(Calendar.DAY_OF_MONTH)))
        }
        result = mecardModel
        // Content comes from firstNonBlank over the six fields in form order, with the name first.
        // setContent is skipped when firstNonBlank returns null.
        firstNonBlank(
            nameEditor?.inputEt.getTextOrEmpty(),
            phoneticEditor?.inputEt.getTextOrEmpty(),
            nicknameEditor?.inputEt.getTextOrEmpty(),
            phoneEditor?.inputEt.getTextOrEmpty(),
            emailEditor?.inputEt.getTextOrEmpty(),
            addressEditor?.inputEt.getTextOrEmpty()
        )?.let { result?.setContent(it) }
    }

    // Opens a date picker for the birthday and refreshes the label on selection
    private fun getActionView() {
        // Returns without opening the picker if birthday is null, which can only happen before
        // initViews.
        val currentBirthday = birthday ?: return
        // The dialog opens on the stored date. The listener's month is zero-based like
        // Calendar.MONTH, so it is written back unchanged.
        DatePickerDialog(this, { _: DatePicker?, year: Int, month: Int, day: Int ->
            currentBirthday[Calendar.YEAR] = year
            currentBirthday[Calendar.MONTH] = month
            currentBirthday[Calendar.DAY_OF_MONTH] = day
            getSubtitle()
        }, currentBirthday[Calendar.YEAR], currentBirthday[Calendar.MONTH], currentBirthday[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Sets the birthday label to getSplitItem's value for the zero-based month, followed by a
     * space and the day of month. It does nothing while birthday or the view is null.
     */
    private fun getSubtitle() {
        val currentBirthday = birthday ?: return
        val view = birthdayView ?: return
        view.text = DateUtils.getSplitItem(
            currentBirthday[Calendar.MONTH]
        ).toString() + " " + currentBirthday[Calendar.DAY_OF_MONTH]

    }

}
