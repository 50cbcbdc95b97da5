package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.scan.SpUtil

/** The camera debug switches: which camera API is chosen, and the forced CameraX failure and low-light tip. */
object DebugCameraConfig {
    /**
     * The values stored under the camera type key.
     */
    const val CAMERA_TYPE_CAMERA1 = "camera1"
    const val CAMERA_TYPE_CAMERAX = "camerax"

    /** The app's camera runs on android.hardware.Camera. */
    @JvmField
    val DEFAULT_CAMERA_TYPE = CAMERA_TYPE_CAMERA1

    private const val TYPE = "debug_camera_type"
    /**
     * Both forced behaviours are off until set.
     */
    private const val FALLBACK = "debug_camera_force_camerax_fail"
    private const val LOW_LIGHT = "debug_camera_force_low_light_tip"

    /**
     * Returns whatever string was stored; it is not checked against the two types.
     */
    @JvmStatic
    fun cameraType(): String = SpUtil.getInstance().getString(TYPE, DEFAULT_CAMERA_TYPE)

    @JvmStatic
    fun setCameraType(type: String) = SpUtil.getInstance().putValue(TYPE, type)

    @JvmStatic
    fun isFallbackDebug(): Boolean = SpUtil.getInstance().getBoolean(FALLBACK, false)

    @JvmStatic
    fun setFallbackDebug(enable: Boolean) = SpUtil.getInstance().putValue(FALLBACK, enable)

    @JvmStatic
    fun isLowLightDebug(): Boolean = SpUtil.getInstance().getBoolean(LOW_LIGHT, false)

    @JvmStatic
    fun setLowLightDebug(enable: Boolean) = SpUtil.getInstance().putValue(LOW_LIGHT, enable)
}
