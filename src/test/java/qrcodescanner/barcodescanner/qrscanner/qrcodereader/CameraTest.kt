/*
 * Drives the scan tab through Robolectric's shadow camera. Test helpers build NV21 preview frames
 * with a code drawn in, lay views out, read back view texts and wait for the decoder thread. The
 * tests feed frames to the camera's preview callback, settle, and then check what happened next:
 * the result screen, nothing, the camera's flash and zoom, or the formats the decoder accepted.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ads3.ConfigStore
import app.resid.ViewIds
import barcode.BarcodeResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import decode.DecodeConfig
import detect.ScanCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import preview.CameraPreview
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.CameraScanFragment
import scanner.CameraScanManager

/** An NV21 preview frame of the camera's size with [format] encoding [text] in its middle. */
internal fun frame(camera: Camera, text: String?, format: BarcodeFormat = BarcodeFormat.QR_CODE): ByteArray {
    // In NV21 the luminance plane is width × height bytes, followed by half as many interleaved
    // chroma bytes. A 640 by 480 preview gives 460800 bytes, 307200 of them luminance. Luminance
    // bytes start at -1, which is 255 unsigned, so the frame is white. Chroma bytes start at -128,
    // which is 128 unsigned and neutral.
    val size = camera.parameters.previewSize
    val data = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
    // A null text returns the plain white frame, used as a frame with no code in it.
    text ?: return data
    // The code is drawn at half the preview's size or more in each direction. left and top centre
    // it, and each dark module becomes a black luminance byte.
    val matrix = MultiFormatWriter().encode(text, format, size.width / 2, size.height / 2)
    val left = (size.width - matrix.width) / 2
    val top = (size.height - matrix.height) / 2
    for (y in 0 until matrix.height) for (x in 0 until matrix.width)
        if (matrix.get(x, y)) data[(top + y) * size.width + left + x] = 0
    return data
}

/** Lays [view] out at 1080 by [height] pixels, so its lists make their rows. */
internal fun layOut(view: View, height: Int = 4000) = view.apply {
    // Measuring and laying out at a fixed 1080 pixels wide is what makes RecyclerViews create
    // child rows that tests can click.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
}

/** The texts of the text views in [view], in layout order. */
internal fun texts(view: View): List<String> =
    if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else listOfNotNull((view as? TextView)?.text?.toString())

/** Waits for the decoder thread and runs what it posts. */
internal fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

/** The main screen with its scan tab's camera running, and that camera. */
internal fun scanTab(): Pair<MainActivity, Camera> {
    // The camera only opens once the preview surface reports a size, so the fake surface is
    // changed to 1080 by 1920. The fragment's private scanManager field is then read by reflection
    // to reach the camera it opened.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val preview = main.findViewById<CameraPreview>(ViewIds.cameraPreview)
    shadowOf(preview).fakeSurfaceHolder.emitSurfaceChanged(0, 1080, 1920)
    val fragment = main.supportFragmentManager.fragments.filterIsInstance<CameraScanFragment>().single()
    val manager = CameraScanFragment::class.java.getDeclaredField("scanManager").apply { isAccessible = true }
        .get(fragment) as CameraScanManager
    return main to manager.cameraSource!!.cameraHolder.camera()
}

/** The scan tab: the camera's preview frames decoded with zxing and handed on to the result. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** The device's back camera, as the host's shadow camera. */
    @Before
    fun backCamera() = ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
        facing = Camera.CameraInfo.CAMERA_FACING_BACK
        orientation = 90
    })

    @Test
    fun aQrCodeInThePreviewOpensItsResultAndTheBeeperRuns() {
        // The result is compared after nulling rawBytes, rect and metadata, and after reusing its
        // own timestamp. That way only the format and the text must match. The vibrator must have
        // run for 150 ms.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ConfigStore.saveBannerEnabled(true)
        val (main, camera) = scanTab()
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://example.org/scan"))
        settle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get()
        assertEquals(BarcodeResult(page.resultItem!!.createdTimestamp, BarcodeFormat.QR_CODE, "https://example.org/scan"), page.resultItem!!.copy(rawBytes = null, rect = null, metadata = null))
        assertEquals(150L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
    }

    @Test
    fun aFrameWithNoCodeDecodesNothingAndScanningGoesOn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, camera) = scanTab()
        shadowOf(camera).invokePreviewCallback(frame(camera, null))
        settle()
        assertNull(shadowOf(main).nextStartedActivity)
        shadowOf(camera).invokePreviewCallback(frame(camera, "next"))
        settle()
        assertEquals(ScanResultActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedCameraShowsTheNotice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main.findViewById<CameraPreview>(ViewIds.cameraPreview)).fakeSurfaceHolder.emitSurfaceChanged(0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.CAMERA))
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, main.findViewById<View>(ViewIds.tab_bar).visibility)
        assertEquals(main.getString(R.string.notice_title), main.findViewById<TextView>(R.id.tv_notice_title).text.toString())
    }

    @Test
    fun flashAndZoomReachTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, camera) = scanTab()
        camera.parameters = camera.parameters.apply {
            shadowOf(this).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH)
            set("zoom-supported", "true")
            set("max-zoom", 40)
        }
        main.findViewById<View>(ViewIds.flash).performClick()
        main.findViewById<SeekBar>(ViewIds.zoomSeekBar).progress = 50
        settle()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        assertEquals(20, camera.parameters.zoom)
    }

    @Test
    fun theConfiguredFormatsLimitWhatDecodes() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val found = mutableListOf<BarcodeResult?>()
        val qrOnly = DecodeConfig().apply { formats = setOf(BarcodeFormat.QR_CODE) }
        val manager = CameraScanManager(host, CameraPreview(host), object : ScanCallback {
            override fun onPreviewStarted() {}
            override fun onBarcodesDetected(data: ArrayList<BarcodeResult>?, bitmap: Bitmap?) {
                found += data?.single()
            }
        }, qrOnly)
        manager.setEnabled(true)
        val camera = manager.cameraSource!!.cameraHolder.camera()
        shadowOf(camera).invokePreviewCallback(frame(camera, "4006381333931", BarcodeFormat.EAN_13))
        settle()
        qrOnly.formats = setOf(BarcodeFormat.EAN_13)
        manager.detector.resumeDecoding()
        shadowOf(camera).invokePreviewCallback(frame(camera, "4006381333931", BarcodeFormat.EAN_13))
        settle()
        assertEquals(listOf(null, "4006381333931"), found.map { it?.text })
    }
}
