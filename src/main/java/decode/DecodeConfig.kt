package decode

import com.google.zxing.BarcodeFormat

/** What the camera decodes: the code formats, and the two debug options (try harder, inverted codes too). */
class DecodeConfig {
    /**
     * Starts with every zxing format.
     */
    var formats: Set<BarcodeFormat> = BarcodeFormat.entries.toSet()
    var tryHarder = false
    var alsoInverted = false

    /**
     * The primary option is try harder, the secondary is inverted codes.
     */
    fun setPrimaryOption(on: Boolean) {
        tryHarder = on
    }

    fun setSecondaryOption(on: Boolean) {
        alsoInverted = on
    }
}
