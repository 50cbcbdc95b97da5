package app.camera

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The back camera, on android.hardware.Camera: opens it on a preview surface turned to the screen, keeps it focused,
 * and sets its flash and zoom. Preview frames are handed on one at a time ([requestFrame]).
 */
class CameraSource(private val activity: Activity) {
    private var camera: Camera? = null
    private var focusManager: CameraFocusManager? = null
    private var displayOrientation = 0

    /** The open camera and how its frames are turned to the screen. */
    val cameraHolder = CameraHolder()

    inner class CameraHolder {
        // Throws once the camera is stopped; check isOpen first.
        fun camera(): Camera = camera ?: throw IllegalStateException("camera closed")

        fun orientation(): Int = displayOrientation
    }

    val isOpen: Boolean get() = camera != null

    /** Opens the camera on [holder] and starts its preview; false when no camera can be had. */
    fun open(holder: SurfaceHolder): Boolean {
        // Calling open again while the camera is open keeps it and reports success.
        if (camera != null) return true
        val opened = try {
            // Camera.open() gives the first back camera. It returns null on a device without one
            // and throws when the camera is in use.
            Camera.open() ?: return false
        } catch (e: RuntimeException) {
            return false
        }
        camera = opened
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(0, info)
        val rotation = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Sensor angle minus screen rotation, kept in 0..359: sensor 90 with rotation 270 gives
        // (90-270+360)%360 = 180.
        displayOrientation = (info.orientation - rotation + 360) % 360
        opened.setDisplayOrientation(displayOrientation)
        val params = opened.parameters
        // Picks the size whose pixel count is nearest 1280x720, so 1280x960 beats 640x480. An
        // empty list keeps the default size.
        params.supportedPreviewSizes?.minByOrNull { abs(it.width * it.height - 1280 * 720) }
            ?.let { params.setPreviewSize(it.width, it.height) }
        opened.parameters = params
        // The surface is set before startPreview, since the preview starts only once it has a
        // surface.
        opened.setPreviewDisplay(holder)
        opened.startPreview()
        focusManager = CameraFocusManager(opened)
        return true
    }

    /** Hands the next preview frame to [callback], once. */
    fun requestFrame(callback: Camera.PreviewCallback) {
        // One-shot: every frame needs a new request, and the request does nothing while the camera
        // is closed.
        camera?.setOneShotPreviewCallback(callback)
    }

    fun setFlashMode(on: Boolean) {
        val cam = camera ?: return
        val params = cam.parameters
        val mode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        // Unsupported modes are skipped, such as torch on a device without flash.
        if (params.supportedFlashModes?.contains(mode) != true) return
        params.flashMode = mode
        cam.parameters = params
    }

    /** Zooms to [level] of the camera's range, 0 to 1. */
    fun setZoom(level: Float) {
        val cam = camera ?: return
        val params = cam.parameters
        if (!params.isZoomSupported) return
        // With maxZoom 30, a level of 0.5 gives 15. Levels outside 0..1 are clamped first.
        params.zoom = (params.maxZoom * level.coerceIn(0f, 1f)).roundToInt()
        cam.parameters = params
    }

    /**
     * Focus and the frame callback stop before the preview stops and the camera is released. A
     * second call does nothing.
     */
    fun stop() {
        val cam = camera ?: return
        focusManager?.stop()
        focusManager = null
        cam.setOneShotPreviewCallback(null)
        cam.stopPreview()
        cam.release()
        camera = null
    }
}
