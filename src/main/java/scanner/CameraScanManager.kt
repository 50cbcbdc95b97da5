/*
 * Drives a camera scan one frame at a time. setEnabled opens the camera on the preview surface and
 * asks for the first frame. Detector receives each preview frame, stores it in Frame, and hands it
 * to a single background thread. That thread decodes it with zxing and posts the results, plus a
 * crop of the code, to the callback on the main thread. No further frame is requested here after a
 * decode, so the screen calls Frame.clear, or setEnabled again, to get the next one.
 */
package scanner

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import app.camera.CameraSource
import app.scan.CameraFrameProcessor
import barcode.BarcodeResult
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import decode.DecodeConfig
import detect.ScanCallback
import preview.CameraPreview
import shared.base.kit.scanner.camera.ScanFrameProvider
import java.util.concurrent.Executors

/**
 * Runs a camera scan: opens the camera on the preview, takes its frames one at a time, decodes each with zxing in
 * the formats the config sets, and reports the codes (or none) to the screen, which asks for the next frame.
 */
class CameraScanManager(
    private val activity: Activity?,
    private val preview: CameraPreview?,
    private val callback: ScanCallback,
    private val config: DecodeConfig
) : ScanFrameProvider {
    /**
     * Null when there is no activity, in which case setEnabled does nothing and no frames are
     * requested.
     */
    val cameraSource: CameraSource? = activity?.let { CameraSource(it) }
    val detector = Detector()
    val frame = Frame()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread, so frames are decoded in the order they arrive and never two at once.
     */
    private val decoder = Executors.newSingleThreadExecutor()

    /** Turns the camera on or off; with no camera permission the screen is told so instead. */
    fun setEnabled(enabled: Boolean?) {
        val source = cameraSource ?: return
        // Both null and false stop the camera and report a pause.
        if (enabled != true) {
            source.stop()
            callback.onScanPaused()
            return
        }
        // The activity is non-null here, because cameraSource is built only from it.
        if (activity!!.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callback.onCameraPermissionDenied()
            return
        }
        val holder = preview?.holder
        // A missing surface and a failed open are both reported as a camera error.
        if (holder == null || !source.open(holder)) {
            callback.onCameraError()
            return
        }
        callback.onPreviewStarted()
        callback.onScanResumed()
        // Requests the first frame; later ones follow Frame.clear.
        detector.resumeDecoding()
    }

    /**
     * The whole preview view in view pixels, from (0,0) to its width and height; getPreviewRect
     * returns the same rect.
     */
    override fun getFrameRect(): Rect? = preview?.let { Rect(0, 0, it.width, it.height) }

    override fun getPreviewRect(): Rect? = getFrameRect()

    /** The last preview frame, for a screen that captures it. */
    inner class Frame {
        // Overwritten on every frame, so bitmap always reads the latest one.
        var data: ByteArray? = null

        val bitmap: Bitmap?
            get() {
                val bytes = data ?: return null
                val source = cameraSource?.takeIf { it.isOpen } ?: return null
                // The frame is read at the camera's current preview size; bitmap is null before
                // the first frame or once the camera has closed.
                val size = source.cameraHolder.camera().parameters.previewSize
                return CameraFrameProcessor.processFrame(bytes, Rect(0, 0, size.width, size.height), source)
            }

        /** Done with this frame: the next one is taken. */
        fun clear() = detector.resumeDecoding()
    }

    inner class Detector : Camera.PreviewCallback {
        fun resumeDecoding() {
            cameraSource?.requestFrame(this)
        }

        /**
         * The size is read here, before the decode is queued, so the worker thread does not touch
         * the camera parameters.
         */
        override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            val size = camera.parameters.previewSize
            frame.data = data
            decoder.execute {
                val results = decode(data, size.width, size.height)
                // A crop is made only when a code was found, using the first result's rect; it
                // stays null if the camera has closed in the meantime.
                val crop = results?.let { source ->
                    cameraSource?.takeIf { it.isOpen }?.let { CameraFrameProcessor.processFrame(data, source[0].rect, it) }
                }
                // Posted to the main thread; results are null when the frame held no code.
                mainHandler.post { callback.onBarcodesDetected(results, crop) }
            }
        }
    }

    /** The codes in an NV21 frame, or null when it holds none. */
    private fun decode(data: ByteArray, width: Int, height: Int): ArrayList<BarcodeResult>? {
        val reader = MultiFormatReader()
        // A fresh reader gets hints from the config on every frame. POSSIBLE_FORMATS limits the
        // search, and the other two hints are added only when set.
        val hints = mutableMapOf<DecodeHintType, Any>(DecodeHintType.POSSIBLE_FORMATS to config.formats.toList())
        if (config.tryHarder) hints[DecodeHintType.TRY_HARDER] = true
        if (config.alsoInverted) hints[DecodeHintType.ALSO_INVERTED] = true
        reader.setHints(hints)
        return try {
            // The first width*height bytes of an NV21 frame are its luminance plane, and the whole
            // frame is searched with no crop.
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            val points = result.resultPoints.orEmpty().filterNotNull()
            // The code's bounds are the smallest rect around zxing's result points, in frame
            // pixels; for example, points (10,40), (90,20) and (50,80) give Rect(10,20,90,80), and
            // no points give a null rect.
            val rect = if (points.isEmpty()) null else Rect(
                points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
                points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
            )
            // At most one code per frame; rawBytes holds the whole frame, not the code's own
            // bytes.
            arrayListOf(
                BarcodeResult(
                    format = result.barcodeFormat, text = result.text, rawBytes = data, rect = rect,
                    metadata = result.resultMetadata?.toString()
                )
            )
        } catch (e: NotFoundException) {
            // No code in the frame.
            null
        } catch (e: ReaderException) {
            // Checksum and format failures are also ReaderExceptions, and they also give null.
            null
        } finally {
            // Clears the reader's state after each attempt, whether it found a code or not.
            reader.reset()
        }
    }
}
