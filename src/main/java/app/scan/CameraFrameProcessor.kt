/*
 * Turns a raw camera preview frame into a bitmap that is cropped around a region and rotated to
 * the camera's orientation. processFrame runs the steps in order: the preview bytes are
 * JPEG-compressed at quality 50 and decoded, then cropAroundCenter crops them and rotate turns the
 * result. A null rect makes cropAroundCenter return null, and rotate passes that null through, so
 * processFrame then returns null.
 */
package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import app.camera.CameraSource
import java.io.ByteArrayOutputStream

object CameraFrameProcessor {
    /**
     * Size and format come from the camera's current parameters, so data must match the live
     * preview configuration.
     */
    private fun yuvToBitmap(data: ByteArray, camera: CameraSource): Bitmap {
        val params = camera.cameraHolder.camera().parameters
        val width = params.previewSize.width
        val height = params.previewSize.height
        val yuvImage = YuvImage(data, params.previewFormat, width, height, null)

        val out = ByteArrayOutputStream()
        val quality = 50
        yuvImage.compressToJpeg(Rect(0, 0, width, height), quality, out)

        val imageBytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    private fun rotate(bitmap: Bitmap?, angle: Float): Bitmap? {
        if (bitmap == null) return null
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix().apply { setRotate(angle) }
        val result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        // createBitmap can return the source itself, and recycling it in that case would destroy
        // the result.
        if (result != bitmap) bitmap.recycle()
        return result
    }

    // Crops a square a quarter larger than the rect, shifted to stay inside the bitmap.
    fun cropAroundCenter(source: Bitmap?, rect: Rect?): Bitmap? {
        if (source == null || rect == null) return null
        try {
            val centerX = rect.centerX()
            val centerY = rect.centerY()

            val baseSize = rect.width().coerceAtLeast(rect.height())
            // Example: a 100x60 rect gives base 100 and crop 125, but cropSize / 2 is 62, so an
            // unclamped crop is 124 wide.
            val cropSize = baseSize + baseSize / 4

            var left = centerX - cropSize / 2
            var top = centerY - cropSize / 2
            var right = centerX + cropSize / 2
            var bottom = centerY + cropSize / 2

            val width = source.width
            val height = source.height

            // Only one edge per axis moves: left 50-62=-12 becomes 0 and right becomes 125, or the
            // bitmap width if smaller, so a crop wider than the bitmap spans it fully.
            if (left < 0) {
                right = cropSize.coerceAtMost(width)
                left = 0
            } else if (right > width) {
                left = (width - cropSize).coerceAtLeast(0)
                right = width
            }

            if (top < 0) {
                bottom = cropSize.coerceAtMost(height)
                top = 0
            } else if (bottom > height) {
                top = (height - cropSize).coerceAtLeast(0)
                bottom = height
            }

            return Bitmap.createBitmap(
                source,
                left,
                top,
                right - left,
                bottom - top
            )
        } catch (e: Exception) {
            // A zero-size rect yields a zero-width crop, which createBitmap rejects, so the
            // uncropped source is returned.
            return source
        }
    }

    fun processFrame(data: ByteArray, rect: Rect?, camera: CameraSource): Bitmap? {
        val bitmap = yuvToBitmap(data, camera)
        val cropped = cropAroundCenter(bitmap, rect)
        // Rotation comes after cropping, so rect must be in the unrotated frame's coordinates.
        return rotate(cropped, camera.cameraHolder.orientation().toFloat())
    }
}
