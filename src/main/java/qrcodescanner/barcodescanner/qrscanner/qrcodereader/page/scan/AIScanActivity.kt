/*
 * Runs a camera scanning screen that keeps the latest barcode reported by the scan manager. When
 * the user taps the scan text, it either records that barcode to history and opens the result
 * actions, or saves the current frame and opens the no-result page. initViews finds the views and
 * builds the scan manager around the camera view, setupListeners wires the zoom, close and scan
 * controls, and the detection callback fills lastResult and lastBitmap. Camera start depends on
 * two flags: cameraStarted follows resume and stop, surfaceReady follows the surface callbacks,
 * and the scanner is enabled once both hold. Both exit paths clear the stored result and finish
 * the activity.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan

import app.ads2.AiScanFullAd
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.view.CameraScanView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import barcode.BarcodeResult
import app.camera.Beeper
import preview.CameraPreview as CameraView
import view.click.setOnDebouncedClick
import app.ads3.ConfigStore
import app.scan.EventTracker
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import app.image.BitmapFileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger
import decode.DecodeConfig as ScanOptions
import detect.ScanCallback as CameraListener
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.NoResultActivity
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory
import app.result.ResultActions
import scanner.CameraScanManager as ScanManager

class AIScanActivity : BaseActivity(), CameraListener, SurfaceHolder.Callback {

    private var cameraView: CameraView? = null
    private var scanLayout: CameraScanView? = null
    private var zoomInButton: ImageView? = null
    private var zoomOutButton: ImageView? = null
    private var zoomSeekBar: SeekBar? = null
    private var closeButton: ImageView? = null
    private var scanText: TextView? = null
    private var scanner: ScanManager? = null
    private var detector: Beeper? = null
    /**
     * True from the first surfaceCreated or surfaceChanged until surfaceDestroyed; onResume uses
     * it to choose between enabling the scanner at once or waiting for the surface callback.
     */
    private var surfaceReady = false
    /**
     * Null before the first onResume, true after it and false after onStop; because only an
     * explicit false short-circuits onStop, the first onStop still runs the stop sequence.
     */
    private var cameraStarted: Boolean? = null
    /**
     * Read once in initViews; it selects the result mode, the no-result title and whether the
     * full-screen ad is preloaded.
     */
    private var startedForResult = false
    /**
     * Paired with lastBitmap as the detected code and the frame it came from; both are cleared
     * when the screen finishes or is destroyed.
     */
    private var lastResult: BarcodeResult? = null
    private var viewModel: ScanDataViewModel? = null
    private var lastBitmap: Bitmap? = null

    private fun clearLastResult() {
        lastResult = null
        lastBitmap = null
    }

    private fun zoomIn() {
        // SeekBar clamps progress to its range, so repeated taps stop at either end; each change
        // then reaches onZoomSeekBarChange through the listener.
        zoomSeekBar?.let { seek ->
            seek.progress = seek.progress + 20
        }
    }

    private fun zoomOut() {
        zoomSeekBar?.let { seek ->
            seek.progress = seek.progress - 20
        }
    }

    private fun decodeCurrentFrame() {
        try {
            // Uses whatever frame the scan manager holds now; with no frame, bitmapPath stays an
            // empty string and the no-result page opens without a saved image.
            val boostedBitmap = scanner?.frame?.bitmap
            var bitmapPath = ""
            boostedBitmap?.let { bmp ->
                bitmapPath = BitmapFileStore.saveToFile(
                    this,
                    bmp,
                    StringDecoder.decode("", "")
                )
            }
            showNoResult(bitmapPath)
        } catch (e: Exception) {
            Logger.log(e, StringDecoder.decode("", ""))
        }
    }

    private fun finishWithLastResult() {
        // Does nothing until a code has been detected.
        val currentResult = lastResult ?: return
        // The handler classifies the raw result, and its mapped type and raw text become the
        // parsed format and display content of the history entry.
        val handler = ResultHandlerFactory.create(this, currentResult, ResultHandlerConfig())
        val mappedType = handler.getResult().getType()
        val scanHistory = ScanHistory(
            codeFormat = currentResult.format,
            parsedFormat = mappedType,
            result = currentResult.text,
            displayContent = handler.rawText,
            extraContent = currentResult.metadata
        )
        viewModel?.addOrUpdate(this, scanHistory)
        // The frame is written to a file; the returned path is not used here.
        lastBitmap?.let {
            BitmapFileStore.saveToFile(
                this,
                it,
                StringDecoder.decode("", "")
            )
        }
        // A screen opened for a result uses RESULT mode; otherwise it uses NORMAL.
        val mode = if (startedForResult) ResultActions.Mode.RESULT else ResultActions.Mode.NORMAL
        ResultActions.open(this, currentResult, ResultActions.Source.CAMERA, mode)
        // Clearing before finishing drops the references to the result and its bitmap.
        clearLastResult()
        super.finish()
    }

    private fun showNoResult(imagePath: String) {
        val title = if (startedForResult) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        NoResultActivity.start(this, imagePath, title)
        clearLastResult()
        super.finish()
    }

    private fun onZoomInClick(view: View) {
        zoomIn()
    }
    private fun onZoomOutClick(view: View) {
        zoomOut()
    }
    private fun onCloseClick(view: View) {
        val ad = AiScanFullAd.getInstance()
        // The shared flag is set only when the ad instance reports an ad ready; otherwise it is
        // left as it was.
        if (ad.isAdLoaded()) {
            AiScanFullAd.setLoaded(true)
        }
        EventTracker.logAiScanPage(StringDecoder.decode("", ""))
        finish()
    }

    override fun setupListeners() {
        EventTracker.logAiScanPage(StringDecoder.decode("", ""))
        zoomInButton?.setOnClickListener(::onZoomInClick)
        zoomOutButton?.setOnClickListener(::onZoomOutClick)
        // Every progress change, whether from a drag, the zoom buttons or the reset in onStop,
        // goes through onZoomSeekBarChange.
        zoomSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onZoomSeekBarChange(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        closeButton?.setOnClickListener(::onCloseClick)
        scanText?.setOnDebouncedClick {
            EventTracker.logAiScanPage(StringDecoder.decode("", ""))
            // Without a detected code the current frame goes to the no-result page
            if (lastResult == null) {
                decodeCurrentFrame()
            } else {
                finishWithLastResult()
            }
        }
    }

    fun onZoomSeekBarChange(progress: Int) {
        // Zoom is set on an IO coroutine scoped to the lifecycle, with progress mapped linearly:
        // 40 becomes 0.4f and 0 becomes 0f.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                scanner?.cameraSource?.setZoom((progress / 100.0).toFloat())
            } catch (e: Exception) {
                Logger.log(e, StringDecoder.decode("", ""))
            }
        }
    }

    override fun onPreviewStarted() {}

    override fun onBarcodesDetected(barcodes: ArrayList<BarcodeResult>?, frameBitmap: Bitmap?) {
        // A null batch only clears the manager's frame; the stored result is kept.
        if (barcodes == null) {
            try {
                scanner?.frame?.clear()
            } catch (e: Exception) {
                Logger.log(e, StringDecoder.decode("", ""))
            }
            return
        }
        // Each barcode that differs from the stored one in format or text replaces it, so the last
        // such barcode in the batch wins; a repeat of the stored code is skipped and keeps its
        // original frame.
        for (barcode in barcodes) {
            if (lastResult != null) {
                if (lastResult?.format == barcode.format &&
                    lastResult?.text == barcode.text
                ) {
                    continue
                }
            }
            lastResult = barcode
            lastBitmap = frameBitmap
        }
        // The manager's frame is cleared after every non-null batch as well.
        try {
            scanner?.frame?.clear()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun onScanPaused() {}

    override fun onScanResumed() {}

    override fun onBackPressed() {
        // Back is ignored on this screen
    }

    override fun onDestroy() {
        super.onDestroy()
        clearLastResult()
        if (!surfaceReady) {
            cameraView?.holder?.removeCallback(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // A second resume with no onStop in between does nothing.
        if (cameraStarted == true) {
            return
        }
        cameraStarted = true
        // If the surface already exists the scanner is enabled now; otherwise surfaceCreated or
        // surfaceChanged enables it once the surface appears.
        if (surfaceReady) {
            scanner?.setEnabled(true)
        } else {
            cameraView?.addSurfaceCallback(this)
        }
        scanLayout?.refresh()
        // A new Beeper is built on every start from the stored banner setting.
        detector = Beeper(this, ConfigStore.loadBannerEnabled())
    }

    override fun onStop() {
        super.onStop()
        // Resetting progress fires the seek bar listener and sets zoom back to 0 on every stop,
        // even when the camera is already stopped.
        zoomSeekBar?.progress = 0
        if (cameraStarted == false) {
            return
        }
        cameraStarted = false
        // The one-shot preview callback is cleared before the camera source stops, then the
        // scanner is disabled with false; any exception is logged.
        try {
            scanner?.cameraSource?.cameraHolder?.camera()?.setOneShotPreviewCallback(null)
            scanner?.cameraSource?.stop()
            scanner?.setEnabled(cameraStarted)
        } catch (e: Exception) {
            Logger.log(e, StringDecoder.decode("", ""))
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // surfaceCreated and surfaceChanged share this guard, so only the first of them per
        // surface lifetime enables the scanner, and only after onResume has run.
        if (surfaceReady) {
            return
        }
        surfaceReady = true
        if (cameraStarted == true) {
            scanner?.setEnabled(cameraStarted)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (surfaceReady) {
            return
        }
        surfaceReady = true
        if (cameraStarted == true) {
            scanner?.setEnabled(cameraStarted)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Resetting the flag lets the next surface creation enable the scanner again.
        surfaceReady = false
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.activity_ai_scan
    }

    override fun initViews() {
        configureStatusBar()
        setStatusBarAppearance(getWindow(), true)
        // Defaults to false when there is no intent or no boolean extra under extraKey.
        startedForResult = intent?.getBooleanExtra(extraKey, false) ?: false

        cameraView = findViewById(ViewIds.camera_view)
        scanLayout = findViewById(ViewIds.scan_layout)
        zoomInButton = findViewById(ViewIds.iv_zoom_in)
        zoomSeekBar = findViewById(ViewIds.zoom_seek_bar)
        zoomOutButton = findViewById(ViewIds.iv_zoom_out)
        closeButton = findViewById(ViewIds.iv_close)
        scanText = findViewById(ViewIds.tv_scan)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ScanDataViewModel::class.java]
        // Built after the views are found because it takes the camera view and this activity as
        // its callback; the scan layout then receives the same manager.
        scanner = ScanManager(this, cameraView, this, ScanOptions())
        scanLayout?.setCameraManager(scanner)
        if (!startedForResult) {
            // The full-screen ad is preloaded only for normal launches; onCloseClick later checks
            // whether it loaded.
            AiScanFullAd.getInstance().loadAdIfAllowed(this)
        }
    }

    companion object ScanLauncher {
        private val extraKey = StringDecoder.decode("", "")

        fun start(
            context: Context,
            forResult: Boolean = false,
        ) {
            // Puts forResult into the intent as a boolean extra and starts the screen from the
            // given context.
            val intent = Intent(context, AIScanActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), forResult)
            context.startActivity(intent)
        }
    }
}
