/*
 * Builds a calendar-event form that packs summary, location, description and start/end times into
 * a CalendarModel for the base form activity. initViews wires the views, creates the two Calendar
 * fields (now and one hour later) and draws their labels. Tapping a label opens
 * showDateTimePicker, which edits that Calendar in place and then calls updateDateLabels.
 * updateDateLabels formats the labels and also adjusts the values: it pushes the end past the
 * start and snaps minutes to 0 or 30, so saveData serializes the adjusted values. The all-day
 * switch sets isAllDay, which every step reads to drop the time part.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import app.scan.DateUtils
import app.security.TamperGuard
import app.ui.util.FormUtils
import creator.BaseFormActivity
import app.codes.content.CalendarModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import java.util.Calendar

class CalendarCreatorActivity : BaseFormActivity() {

    /**
     * Each CreatorEditText wrapper is kept next to its inner inputEt, and only the inner EditText
     * is used for watching, focus and reading text.
     */
    private var etSummary: CreatorEditText? = null
    private var etSummaryEditText: EditText? = null
    /**
     * Tapped once to reveal the location label and field, after which it hides itself.
     */
    private var ivExpandBack: ImageView? = null

    private var tvLocationLabel: TextView? = null

    private var etLocation: CreatorEditText? = null
    private var etLocationEditText: EditText? = null

    private var tvStartDate: TextView? = null
    private var tvEndDate: TextView? = null

    private var etDescription: CreatorEditText? = null
    private var etDescriptionEditText: EditText? = null

    private var switchAllDay: SwitchCompat? = null

    /**
     * Read by updateDateLabels, showDateTimePicker and saveData. When true, hours and minutes are
     * left out of labels and saved strings, and the time dialog is skipped.
     */
    private var isAllDay = false
    /**
     * Both are created in initViews and then changed in place by the pickers and by the minute
     * snapping in updateDateLabels. The pickers get these same objects, so their edits land
     * directly in the fields.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    override fun getLayoutId(): Int = LayoutIds2.activityCreatorCalendar

    override fun initViews() {
        TamperGuard.verifyIntegrity(this)
        etSummary = findViewById(ViewIds.eventSummary)
        etSummaryEditText = etSummary?.inputEt
        ivExpandBack = findViewById(ViewIds.expandMore)
        tvLocationLabel = findViewById(ViewIds.eventLocationLabel)
        etLocation = findViewById(ViewIds.eventLocation)
        etLocationEditText = etLocation?.inputEt
        tvStartDate = findViewById(ViewIds.eventStart)
        tvEndDate = findViewById(ViewIds.eventEnd)
        etDescription = findViewById(ViewIds.eventDescription)
        etDescriptionEditText = etDescription?.inputEt
        switchAllDay = findViewById(ViewIds.eventAllDay)

        // Location starts hidden behind the expand icon, but it is still watched and its text
        // still saved whether or not it was ever shown.
        ivExpandBack?.setVisibility(View.VISIBLE)
        tvLocationLabel?.setVisibility(View.GONE)
        etLocation?.setVisibility(View.GONE)
        ivExpandBack?.setOnClickListener(View.OnClickListener {
            ivExpandBack?.setVisibility(View.GONE)
            tvLocationLabel?.setVisibility(View.VISIBLE)
            etLocation?.setVisibility(View.VISIBLE)
        })

        switchAllDay?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Relabel at once so the time part appears or disappears. While all-day is on, the
                // start minutes are no longer snapped.
                isAllDay = isChecked
                updateDateLabels()
            }
        })

        // The lambdas read the calendar fields at click time, so they get the instances created
        // below even though they are registered first. A null field makes the tap do nothing.
        tvStartDate?.setOnClickListener(View.OnClickListener { view: View? -> startCalendar?.let { showDateTimePicker(it) } })
        tvEndDate?.setOnClickListener(View.OnClickListener { view: View? -> endCalendar?.let { showDateTimePicker(it) } })

        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        // Default span is now to one hour later. For example, 09:40 to 10:40 becomes 09:30 to
        // 10:30 once the label pass below snaps both.
        endCalendar?.add(Calendar.HOUR_OF_DAY, 1)

        // Text watching and default focus are base-class hooks, fed the inner EditTexts with
        // location included.
        watchTexts(etSummaryEditText, etLocationEditText, etDescriptionEditText)
        setDefaultFocusView(etSummaryEditText)

        // This first render also snaps the initial minutes, so the saved times already differ from
        // the raw clock.
        updateDateLabels()
    }

    /**
     * Opens a date dialog seeded from the given calendar. Picking a date writes year, month and
     * day into it, then either relabels (all-day) or opens the 24-hour time dialog, whose choice
     * writes hour and minute and relabels. Cancelling the time dialog keeps the new date, but the
     * labels are not refreshed until the next updateDateLabels call.
     */
    private fun showDateTimePicker(calendar: Calendar) {
        // Built before the date dialog so the date callback can show it. Its initial hour and
        // minute are read now, before any date is picked.
        val timePickerDialog = TimePickerDialog(
            this,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    updateDateLabels()
                }
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )

        val datePickerDialog = DatePickerDialog(
            this,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // In all-day mode the time dialog is skipped, so hour and minute keep their
                    // old values, which labels and saveData then ignore.
                    if (isAllDay) {
                        updateDateLabels()
                    } else {
                        timePickerDialog.show()
                    }
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Formats the start and end labels and changes both calendars as a side effect, so the values
     * saveData reads are the adjusted ones.
     */
    private fun updateDateLabels() {
        // The end must not come before the start: move it to one hour after the start
        if (endCalendar != null && startCalendar != null && endCalendar!!.before(startCalendar)) {
            // Copying the start keeps its minutes. HOUR_OF_DAY + 1 relies on the lenient Calendar
            // rolling over, so a 23:15 start gives an end of 00:15 on the next day.
            endCalendar!!.timeInMillis = startCalendar!!.timeInMillis
            endCalendar!!.set(Calendar.HOUR_OF_DAY, startCalendar!!.get(Calendar.HOUR_OF_DAY) + 1)
        }

        if (startCalendar != null) {
            val startFormatBuilder = StringBuilder()
            // The month text comes from DateUtils.getSplitItem given the zero-based MONTH,
            // followed by the day of month.
            startFormatBuilder.append(DateUtils.getSplitItem(startCalendar!!.get(Calendar.MONTH)))
                .append(" ").append(startCalendar!!.get(Calendar.DATE))
            if (!isAllDay) {
                startFormatBuilder.append("  ")
                    .append(startCalendar!!.get(Calendar.HOUR_OF_DAY))
                    .append(StringDecoder.decode("", ""))
                // Minutes snap down to :00 or :30
                if (startCalendar!!.get(Calendar.MINUTE) < 30) {
                    // The snap writes back into startCalendar, so a picked 14:47 is stored as
                    // 14:30, not only shown that way.
                    startCalendar!!.set(Calendar.MINUTE, 0)
                    startFormatBuilder.append(StringDecoder.decode("", ""))
                } else {
                    startCalendar!!.set(Calendar.MINUTE, 30)
                    startFormatBuilder.append(StringDecoder.decode("", ""))
                }
            }
            val startDateView = tvStartDate
            if (startDateView != null) {
                var startFormat: CharSequence = startFormatBuilder
                // The year is put in front only when DateUtils.isSameYear reports a difference;
                // the end label has the matching branch below.
                if (!DateUtils.isSameYear(startCalendar, endCalendar)) {
                    startFormat = startCalendar!!.get(Calendar.YEAR).toString() + " " + startFormat
                }
                startDateView.text = startFormat
            }
        }

        if (endCalendar != null) {
            val endFormatBuilder = StringBuilder()
            // Same-year all-day shows month and day. Same-year timed shows only the time when
            // isSameDay holds, otherwise month, day and time. Different years show year, month,
            // day and, unless all-day, the time.
            if (DateUtils.isSameYear(startCalendar, endCalendar)) {
                if (isAllDay) {
                    if (endCalendar != null) {
                        // This branch sets the label directly and leaves endFormatBuilder unused;
                        // end minutes are not snapped in all-day mode.
                        val dateTimeBuilder = (DateUtils.getSplitItem(endCalendar!!.get(Calendar.MONTH))
                            + " " + endCalendar!!.get(Calendar.DATE))
                        tvEndDate?.text = dateTimeBuilder
                    }
                } else {
                    if (DateUtils.isSameDay(startCalendar, endCalendar)) {
                        endFormatBuilder.append(endCalendar!!.get(Calendar.HOUR_OF_DAY))
                            .append(StringDecoder.decode("", ""))
                    } else {
                        endFormatBuilder.append(DateUtils.getSplitItem(endCalendar!!.get(Calendar.MONTH)))
                            .append(" ").append(endCalendar!!.get(Calendar.DATE)).append("  ")
                            .append(endCalendar!!.get(Calendar.HOUR_OF_DAY))
                            .append(StringDecoder.decode("", ""))
                    }
                    // Same snap as the start, changing endCalendar itself: 10:59 becomes 10:30.
                    if (endCalendar!!.get(Calendar.MINUTE) < 30) {
                        endCalendar!!.set(Calendar.MINUTE, 0)
                        endFormatBuilder.append(StringDecoder.decode("", ""))
                    } else {
                        endCalendar!!.set(Calendar.MINUTE, 30)
                        endFormatBuilder.append(StringDecoder.decode("", ""))
                    }
                    tvEndDate?.text = endFormatBuilder
                }
            } else {
                endFormatBuilder.append(endCalendar!!.get(Calendar.YEAR)).append(" ")
                    .append(DateUtils.getSplitItem(endCalendar!!.get(Calendar.MONTH))).append(" ")
                    .append(endCalendar!!.get(Calendar.DATE))
                if (!isAllDay) {
                    endFormatBuilder.append("  ")
                        .append(endCalendar!!.get(Calendar.HOUR_OF_DAY))
                        .append(StringDecoder.decode("", ""))
                    if (endCalendar!!.get(Calendar.MINUTE) < 30) {
                        endCalendar!!.set(Calendar.MINUTE, 0)
                        endFormatBuilder.append(StringDecoder.decode("", ""))
                    } else {
                        endCalendar!!.set(Calendar.MINUTE, 30)
                        endFormatBuilder.append(StringDecoder.decode("", ""))
                    }
                }
                tvEndDate?.text = endFormatBuilder
            }
        }
    }

    /**
     * Serializes each calendar as year, padded one-based month and padded day. Unless all-day, a
     * decoded separator plus padded hour, minute and second follow. Seconds are never snapped, so
     * they keep the clock value from getInstance.
     */
    override fun saveData() {
        val startTime = java.lang.StringBuilder("")
        val endTime = java.lang.StringBuilder("")

        if (startCalendar != null) {
            // MONTH is zero-based, hence the + 1: index 2 is passed to padMonth as 3.
            startTime.append(startCalendar!!.get(Calendar.YEAR))
                .append(DateUtils.padMonth(startCalendar!!.get(Calendar.MONTH) + 1))
                .append(DateUtils.padTwoDigits(startCalendar!!.get(Calendar.DATE)))

            if (!isAllDay) {
                startTime.append(StringDecoder.decode("", ""))
                    .append(DateUtils.padTwoDigitsAlt(startCalendar!!.get(Calendar.HOUR_OF_DAY)))
                    .append(
                        DateUtils.padTwoDigitsAlt(
                            startCalendar!!.get(
                                Calendar.MINUTE
                            )
                        )
                    )
                    .append(
                        DateUtils.padTwoDigitsAlt(
                            startCalendar!!.get(
                                Calendar.SECOND
                            )
                        )
                    )
            }
        }

        if (endCalendar != null) {
            endTime.append(endCalendar!!.get(Calendar.YEAR))
                .append(DateUtils.padMonth(endCalendar!!.get(Calendar.MONTH) + 1))
                .append(DateUtils.padTwoDigits(endCalendar!!.get(Calendar.DATE)))

            if (!isAllDay) {
                endTime.append(StringDecoder.decode("", ""))
                    .append(DateUtils.padTwoDigitsAlt(endCalendar!!.get(Calendar.HOUR_OF_DAY)))
                    .append(DateUtils.padTwoDigitsAlt(endCalendar!!.get(Calendar.MINUTE)))
                    .append(DateUtils.padTwoDigitsAlt(endCalendar!!.get(Calendar.SECOND)))
            }
        }

        // Text fields are read from the inner EditTexts through FormUtils.getTextOrEmpty, and the
        // model is handed to setResult before content is chosen.
        val result = CalendarModel()
        result.summary = FormUtils.getTextOrEmpty(etSummaryEditText)
        result.description = FormUtils.getTextOrEmpty(etDescriptionEditText)
        result.location = FormUtils.getTextOrEmpty(etLocationEditText)
        result.startDate = startTime.toString()
        result.endDate = endTime.toString()

        setResult(result)
        // Candidates are checked in the order summary, location, description. Whatever
        // firstNonBlank returns becomes the content of result(); a null return leaves content
        // unset.
        val content = firstNonBlank(
            FormUtils.getTextOrEmpty(etSummaryEditText),
            FormUtils.getTextOrEmpty(etLocationEditText),
            FormUtils.getTextOrEmpty(etDescriptionEditText)
        )
        if (content != null) {
            result()?.setContent(content)
        }
    }

    companion object {
        /**
         * Launches this activity from the given context and returns Unit, or returns null without
         * launching when the context is null.
         */
        fun start(activity: Context?): Unit? {
            return if (activity != null) {
                val intent = Intent(activity, CalendarCreatorActivity::class.java)
                activity.startActivity(intent)
            } else {
                null
            }
        }
    }
}
