package barcode

import android.graphics.Rect
import com.google.zxing.BarcodeFormat

/**
 * A code as it was read (or stored): when, in which format, its text, and whether it is a favourite; a code read by
 * the camera also carries the preview frame it was found in ([rawBytes]), where in that frame ([rect]) and zxing's
 * metadata of the read.
 */
data class BarcodeResult(
    val createdTimestamp: Long = System.currentTimeMillis(),
    val format: BarcodeFormat,
    val text: String,
    val isFavorite: Boolean = false,
    val rawBytes: ByteArray? = null,
    val rect: Rect? = null,
    val metadata: String? = null
)
