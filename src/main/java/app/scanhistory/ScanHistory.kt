/*
 * Describes one scan record as a database row, with a duplicate test that compares only barcode
 * format and result text.
 */
package app.scanhistory

import com.google.zxing.BarcodeFormat as CodeFormat
import barcode.result.ParseType
import app.scan.DateUtils

/**
 * date and time are derived from timestamp only at construction, so code that later changes
 * timestamp sets them too, as ScanDataViewModel does.
 */
data class ScanHistory(
        var id: Long = 0L,

        var timestamp: Long = System.currentTimeMillis(),
        var date: String = DateUtils.formatDateSimple(timestamp),
        var time: String = DateUtils.formatClock(timestamp),
        val codeFormat: CodeFormat = CodeFormat.QR_CODE,
        val parsedFormat: ParseType = ParseType.TEXT,
        val result: String = "",
        val displayContent: String? = null,
        val extraContent: String? = null,
        var isFavorite: Int = 0,
        var favoriteTimestamp: Long = 0,
        val otherJsonString: String? = null,

        val temp1: String? = null,
        val localPicPath: String? = null,
        val temp3: String? = null,
        val temp4: String? = null,
        val temp5: String? = null,

        val int1: Int? = null,
        val failResultType: Int? = null,
        val int3: Int? = null,
        val int4: Int? = null,
        val int5: Int? = null
) {

    /**
     * id, times and favourite state are ignored: two QR_CODE scans of "abc" match, but never when
     * the argument is null or its failResultType is 100000.
     */
    fun isDuplicateOf(other: ScanHistory?): Boolean = if (other != null) {
        if (other.failResultType == 100000) false
        else
            other.codeFormat == this.codeFormat && other.result == this.result
    } else false
}
