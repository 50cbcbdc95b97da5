/*
 * Subclasses the camera preview view without adding behavior; its JvmOverloads constructor lets
 * defStyleAttr default to 0.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan

import android.content.Context
import android.util.AttributeSet
import preview.CameraPreview as CameraView

class ACameraView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : CameraView(context, attrs, defStyleAttr)
