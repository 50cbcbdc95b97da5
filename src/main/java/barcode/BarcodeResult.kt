package barcode

import com.google.zxing.BarcodeFormat

/** A code as it was read (or stored): when, in which format, its text, and whether it is a favourite. */
data class BarcodeResult(
    val createdTimestamp: Long = System.currentTimeMillis(),
    val format: BarcodeFormat,
    val text: String,
    val isFavorite: Boolean = false
)
