package converter

import barcode.result.ParseType
import com.google.zxing.BarcodeFormat

/** How a scan's code format and parsed type are stored in the scan-history table: by name. */
class ScanHistoryConverters {
    fun fromBarcodeFormat(format: BarcodeFormat?): String? = format?.name

    /**
     * Stored by name: an unknown or renamed name reads back as null instead of throwing, in both
     * converters.
     */
    fun toBarcodeFormat(name: String?): BarcodeFormat? = name?.let { runCatching { BarcodeFormat.valueOf(it) }.getOrNull() }

    fun fromParseType(type: ParseType?): String? = type?.name

    fun toParseType(name: String?): ParseType? = name?.let { runCatching { ParseType.valueOf(it) }.getOrNull() }
}
