package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

/** An event (VEVENT): the fields of zxing's calendar result, times in milliseconds. */
class ParseCalendarModel(
    val summary: String? = null,
    val start: Long = 0L,
    val end: Long = -1L,
    val isStartAllDay: Boolean = false,
    val location: String? = null,
    val organizer: String? = null,
    val attendees: Array<String>? = null,
    val description: String? = null
) : ParseModel(ParseType.CALENDAR) {
    /**
     * Only these four text fields make up the shown text; start, end and attendees are left out.
     */
    override val displayResult: String?
        get() = join(summary, location, organizer, description)
}
