/*
 * Turns the event fields into a text block that opens with BEGIN:VEVENT and closes with
 * END:VEVENT, and writes it to content when buildContent is called. content is assigned from the
 * current field values, so buildContent has to run again after any field changes. equals and
 * hashCode read the same five fields, so equal models always hash alike, and content plays no part
 * in either.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class CalendarModel(
    var summary: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var location: String = "",
    var description: String = "",
) : BarcodeContent(ContentType.Calendar) {

    override fun buildContent() {
        // Both prefixes follow the start date: a time part ("T") means date-time, otherwise a plain date
        val startPref =
            if (startDate.contains("T")) "DTSTART:" else "DTSTART;VALUE=DATE:"
        val endPref =
            if (startDate.contains("T")) "DTEND:" else "DTEND;VALUE=DATE:"

        // Every property, END:VEVENT included, ends with a newline. The field values go in as
        // given, with no escape() step as in the vCard models.
        content = "BEGIN:VEVENT\n" +
            "SUMMARY:$summary\n" +
            "$startPref$startDate\n" +
            "$endPref$endDate\n" +
            "LOCATION:$location\n" +
            "DESCRIPTION:$description\n" +
            "END:VEVENT\n"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarModel) return false

        if (summary != other.summary) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (location != other.location) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = summary.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateCalendarModel(summary=$summary, startDate=$startDate, endDate=$endDate, location=$location, description=$description)"
    }
}
