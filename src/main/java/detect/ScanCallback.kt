package detect

import android.graphics.Bitmap
import barcode.BarcodeResult

/** What a camera scan reports to its screen. */
interface ScanCallback {
    fun onPreviewStarted()

    /** The codes found in a preview frame with the frame's crop around the first, or null when the frame held none. */
    fun onBarcodesDetected(data: ArrayList<BarcodeResult>?, bitmap: Bitmap?)

    /**
     * The remaining callbacks do nothing by default, so screens override only those they use.
     */
    fun onCameraPermissionDenied() {}

    fun onCameraError() {}

    fun onScanPaused() {}

    fun onScanResumed() {}
}
