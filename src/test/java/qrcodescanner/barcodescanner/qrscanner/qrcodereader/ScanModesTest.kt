/*
 * Robolectric tests for the scan paths that do not read a live camera stream: a gallery picture,
 * batch mode with its list screen, a tap in the AI scan, and the no-result page. Before every
 * test, one back-facing camera and the camera permission are set up. The picture helper writes a
 * real PNG that the app then decodes, and the tests check which activity the app starts next and
 * what it carries. Batch mode and the no-result page keep state across the activities a test
 * builds: the scan history in the database, and whether the rating was already asked. The static
 * ad-free flag is changed in one test and set back at its end.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase
import app.ads3.BillingManager
import app.resid.ViewIds
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import preview.CameraPreview
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.NoResultActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.batch.BatchListActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.AIScanActivity
import scanner.CameraScanManager
import barcode.BarcodeResult
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.CameraScanFragment
import java.io.File

/** The scan modes beside the camera's: a picture from the gallery, the batch list, the AI scan, the no-result page. */
@RunWith(RobolectricTestRunner::class)
class ScanModesTest {
    /**
     * A getter, so each use fetches the application that Robolectric created for the running test
     * rather than one kept from an earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Runs before every test, so each test starts with exactly one camera, id 0, facing back, and
     * with the camera permission already granted on the app's shadow.
     */
    @Before
    fun backCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** A picture file holding [text] as a QR code, or a blank one. */
    private fun picture(text: String?): Uri {
        // The canvas is 400×400 and starts white, so a null text gives a blank picture with no
        // code in it.
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            // The matrix is encoded at the same 400×400 size as the bitmap, so each matrix cell
            // maps to exactly one pixel, and each set cell is painted black below.
            val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
            for (y in 0 until 400) for (x in 0 until 400) if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK)
        }
        // Every call writes the same file name, so a second call overwrites the first picture; the
        // gallery test therefore reads the first result before it writes the blank one.
        val file = File(app.cacheDir, "picked.png")
        // The quality 100 has no effect here, because PNG is lossless and the encoder ignores that
        // argument.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Lays the list out before reading it, because a RecyclerView has no child views until layout.
     * Only rows that are laid out are returned, not adapter items scrolled off screen.
     */
    private fun rows(list: RecyclerView): List<View> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Native graphics mode makes the bitmap's pixels and PNG coding real, so the app can actually
     * decode the code drawn into the picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPictureOpensItsCodesResultOrTheNoResultPage() {
        val (main, _) = scanTab()
        main.findViewById<View>(ViewIds.startScan).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        // Hands the picker request back with a file Uri. The app decodes that picture and opens
        // the result page with the decoded text.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture("from the gallery")))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, opened.component!!.className)
        // Builds the result activity from the very intent that was started, to check that the
        // decoded text reached its resultItem.
        assertEquals("from the gallery", Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get().resultItem!!.text)

        // Reuses the same picker request with a blank picture. No code is found, so the no-result
        // page opens instead.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture(null)))
        assertEquals(NoResultActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun batchModeListsTheCodesAndDeletesOnlyTheSelectedOne() {
        val (main, camera) = scanTab()
        main.findViewById<View>(ViewIds.batchMode).performClick()
        // Feeds one camera frame per text. The settle after each frame lets that detection finish
        // before the next frame arrives.
        for (text in listOf("batch one", "batch two")) {
            shadowOf(camera).invokePreviewCallback(frame(camera, text))
            settle()
        }
        // A frame whose codes start with one already listed still adds the new one
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<CameraScanFragment>().single()
        // This frame holds "batch two" again plus a new code. The count reaching 3, not 4, shows
        // that the repeated code is not listed twice.
        fragment.onBarcodesDetected(arrayListOf(BarcodeResult(format = BarcodeFormat.QR_CODE, text = "batch two"),
            BarcodeResult(format = BarcodeFormat.QR_CODE, text = "batch three")), null)
        settle()
        // In batch mode a detection adds to the count and starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("3", main.findViewById<TextView>(ViewIds.batchCount).text.toString())

        main.findViewById<View>(ViewIds.batchResult).performClick()
        val batch = Robolectric.buildActivity(BatchListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = batch.findViewById<RecyclerView>(ViewIds.recycler_view)
        assertEquals(3, rows(list).size)
        settle()
        // Checks that the three batch codes were also stored as rows in the scan history table.
        val db = AppDatabase.getDatabase(app).openHelper.readableDatabase
        assertEquals(3L, db.compileStatement("select count(*) from qr_scan_history where result_content like 'batch %'").simpleQueryForLong())

        // Delete with nothing selected only enters and leaves the select mode
        batch.findViewById<View>(ViewIds.iv_delete).performClick()
        batch.findViewById<View>(ViewIds.iv_delete).performClick()
        assertEquals(3, rows(list).size)

        // Enters select mode, selects only the row titled "batch two", then deletes. The rows left
        // appear newest first.
        batch.findViewById<View>(ViewIds.iv_delete).performClick()
        rows(list).first { (it.findViewById<TextView>(ViewIds.text)).text == "batch two" }.performClick()
        batch.findViewById<View>(ViewIds.iv_delete).performClick()
        assertEquals(listOf("batch three", "batch one"), rows(list).map { it.findViewById<TextView>(ViewIds.text).text.toString() })

        // The back key in the select mode only leaves it
        batch.findViewById<View>(ViewIds.iv_delete).performClick()
        // Both key events are sent because an Activity acts on the back key when it is released,
        // not when it is pressed.
        batch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        batch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(batch.isFinishing)

        // Leaving the list brings back the main screen, whose batch count now shows the deletion.
        batch.findViewById<View>(ViewIds.iv_back).performClick()
        assertEquals("2", main.findViewById<TextView>(ViewIds.batchCount).text.toString())
    }

    @Test
    fun aTapInTheAiScanOpensTheFramesCodeOrTheNoResultPage() {
        // The same flow runs twice: once with a frame holding a code and once with a blank frame.
        for (text in listOf("ai frame", null)) {
            val ai = Robolectric.buildActivity(AIScanActivity::class.java).setup().get()
            // Reports a 1080×1920 surface on the preview's fake holder so the preview goes on to
            // start the camera.
            shadowOf(ai.findViewById<CameraPreview>(ViewIds.camera_view)).fakeSurfaceHolder.emitSurfaceChanged(0, 1080, 1920)
            // Reads the activity's private field "scanner" by reflection to reach the camera it
            // opened; renaming that field breaks this test.
            val scanner = AIScanActivity::class.java.getDeclaredField("scanner").apply { isAccessible = true }.get(ai) as CameraScanManager
            val camera = scanner.cameraSource!!.cameraHolder.camera()
            shadowOf(camera).invokePreviewCallback(frame(camera, text))
            settle()
            // The tap acts on the frame that was just fed in: a code opens the result page and a
            // blank frame opens the no-result page.
            ai.findViewById<View>(ViewIds.tv_scan).performClick()
            val opened = shadowOf(ai).nextStartedActivity
            if (text == null) {
                assertEquals(NoResultActivity::class.java.name, opened.component!!.className)
            } else {
                assertEquals(ScanResultActivity::class.java.name, opened.component!!.className)
                assertEquals(text, Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get().resultItem!!.text)
            }
        }
    }

    @Test
    fun theNoResultPageAsksForARatingOnlyOnce() {
        BillingManager.setAdFreeState(true) // no AI-scan interstitial waits to be shown on leaving
        // The first close shows the rating dialog, and the activity finishes only after that
        // dialog is dismissed and the main looper is idled.
        val first = Robolectric.buildActivity(NoResultActivity::class.java).setup().get()
        first.findViewById<View>(ViewIds.ivClose).performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isFinishing)

        // Clears the recorded dialogs so that getLatestDialog returns null unless the second page
        // shows a new one.
        ShadowDialog.reset()
        // A second no-result page within the same test closes at once without a dialog, because
        // the first ask is remembered.
        val second = Robolectric.buildActivity(NoResultActivity::class.java).setup().get()
        second.findViewById<View>(ViewIds.ivClose).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(second.isFinishing)
        // The flag is static, so it is set back here to keep it from reaching later tests.
        BillingManager.setAdFreeState(false)
    }
}
