package shared.base.kit.scanner.camera

import android.graphics.Rect

/** Where the scan box is drawn over the camera preview. */
interface ScanFrameProvider {
    /**
     * Either rect may be null when there is nothing to draw the box on.
     */
    fun getFrameRect(): Rect?

    fun getPreviewRect(): Rect?
}
