/*
 * Runs the camera scanning screen. It builds a CameraScanManager from the preview view and the
 * decode options, and receives decoded codes back through ScanCallback. cameraEnabled, set by
 * onShow and onHide, and surfaceReady, set by the surface callbacks, together decide when the
 * manager is enabled: each path enables it only when the other condition already holds. In single
 * mode the first code of a frame is logged, its frame images are saved and ResultActions opens it.
 * In batch mode each new code is put at the front of batchResults, recorded in the ViewModel
 * history, and decoding resumes so scanning can continue. A delayed runnable on the main handler
 * reveals the AI scan panel, and hideBatchPanel cancels it.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.view.CameraScanView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import barcode.BarcodeResult
import app.ui.base.BaseFragment
import app.camera.Beeper as ScanFeedback
import app.permission.CameraPermissions
import app.permission.PermissionCallback
import app.ads3.ConfigStore
import app.ads3.TimeSource
import decode.DecodeConfig
import detect.ScanCallback
import dialogs.CameraPermissionDialog
import dialogs.Permission4Dialog
import dialog.PermissionDialogs
import display.FullScreenPopup
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory
import app.scan.CameraFrameProcessor
import app.scan.EventTracker
import app.scan.BarcodeFormatMapper as ParseTypeMapper
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import app.image.BitmapFileStore
import images.SettingsLauncher
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.CloseListener
import view.click.DebouncedClickListener
import view.click.DialogCallback
import app.log.Logger
import permissions.PermissionUtil
import app.config.CountStore.ScanFragmentState
import app.config.ServerConfig
import preview.CameraPreview
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdLifecycleCallbacks
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.batch.BatchListActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig
import app.result.ResultActions
import scanner.CameraScanManager
import app.update.UpdateManager

/**
 * Camera Scanning Fragment
 * 扫描界面
 */

class CameraScanFragment : BaseFragment(), SurfaceHolder.Callback, ScanCallback {

    private var cameraPreview: CameraPreview? = null// Camera preview
    private var scanLayout: CameraScanView? = null// Scan box
    private var scanManager: CameraScanManager? = null// Camera and decoding controller
    private var scanFeedback: ScanFeedback? = null// Played after a code is found
    /**
     * Holds the value last passed to the ScanFeedback constructor. onShow reloads it from
     * ConfigStore and rebuilds scanFeedback whenever the stored value has changed.
     */
    private var useCameraX = ConfigStore.loadBannerEnabled()

    private var zoomInView: ImageView? = null// Zoom in button
    private var zoomOutView: ImageView? = null// Zoom out button
    private var zoomSeekBar: SeekBar? = null// Zoom slider

    private var cornerIconView: ImageView? = null// Corner button
    private var flashIcon: ImageView? = null// Flash button icon
    private var batchModeIcon: ImageView? = null// Batch mode button icon

    private var titleView: TextView? = null// Title text
    private var torchLabel: TextView? = null// Flash button text
    private var batchModeLabel: TextView? = null// Batch mode button text

    private var startScanButton: View? = null// Start scan button
    private var flashButton: View? = null// Flash button
    private var batchModeButton: View? = null// Batch mode button

    private var bannerContainer: LinearLayout? = null// Banner container

    private var aiScanPanel: LinearLayout? = null// AI scan panel

    private var batchResultView: View? = null// Batch scan result container
    private var batchCountView: TextView? = null// Batch scan result count
    private var batchResultText: TextView? = null// Batch scan result text
    private var batchInfoView: TextView? = null// Batch scan result info

    /**
     * Holds the Permission4Dialog from showPermissionDialogIfNeeded. While it is showing, a repeat
     * call starts no update check, because the dialog's close callback starts one.
     */
    private var upgradeDialog: Dialog? = null
    private var flashOn: Boolean = false// Flash on
    private var batchMode: Boolean = false// Batch mode
    /**
     * Kept newest first, because onBarcodesDetected inserts at index 0 and updateBatchViews treats
     * element 0 as the latest. It survives onHide and onShow, is cleared only when toggleBatchMode
     * leaves batch mode, and is replaced wholesale by the BatchListActivity callback.
     */
    private var batchResults: ArrayList<BarcodeResult> = ArrayList()// Batch scan results

    private var viewModel: ScanDataViewModel? = null// Scan history ViewModel

    /**
     * Null until the first onShow, so the first show passes the "== true" guard. An onHide before
     * any show also passes its "== false" guard and disables the manager.
     */
    private var cameraEnabled: Boolean? = null// Camera enabled status
    private var surfaceReady = false// Surface ready status
    /**
     * Written through setScanPaused and read in onBarcodesDetected. Volatile makes a write on one
     * thread visible to a read on another.
     */
    @Volatile
    private var scanningPaused = false// Scanning paused
    /**
     * Set before the settings screen opens. onShow clears it and returns early, which also skips
     * the FullScreenPopup check at the end of onShow.
     */
    private var permissionJustGranted = false// Skips the event of the next resume
    private var lastResumeMillis: Long = 0// Last resume time in milliseconds
    /**
     * The single-mode branch reports the whole seconds elapsed since this time. For example,
     * 12,500 ms gives 12.
     */
    private var scanStartMillis: Long = 0// Scan start time in milliseconds
    private var decodeOptions: DecodeConfig = DecodeConfig()

    /**
     * A single instance is kept, so removeCallbacks in hideBatchPanel cancels exactly the one that
     * schedulePanelShow posted.
     */
    private var showPanelRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the posted runnable changes aiScanPanel on the UI thread.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return LayoutIds2.fragmentCameraScan
    }

    override fun initViews() {
        // NewInstanceFactory builds the ViewModel scoped to this fragment, so it lives as long as
        // the fragment and not the activity.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ScanDataViewModel::class.java)

        // Initialize views
        cameraPreview = findView(ViewIds.cameraPreview) as CameraPreview?
        scanLayout = findView(ViewIds.scanLayout) as CameraScanView?
        zoomInView = findView(ViewIds.zoomIn) as ImageView?
        zoomSeekBar = findView(ViewIds.zoomSeekBar) as SeekBar?
        zoomOutView = findView(ViewIds.zoomOut) as ImageView?
        startScanButton = findView(ViewIds.startScan)
        flashButton = findView(ViewIds.flash)
        batchModeButton = findView(ViewIds.batchMode)
        cornerIconView = findView(ViewIds.cornerIcon) as ImageView?
        flashIcon = findView(ViewIds.flashIcon) as ImageView?
        batchModeIcon = findView(ViewIds.batchModeIcon) as ImageView?
        titleView = findView(ViewIds.title) as TextView?
        torchLabel = findView(ViewIds.flashLabel) as TextView?
        batchModeLabel = findView(ViewIds.batchModeLabel) as TextView?
        batchResultView = findView(ViewIds.batchResult)
        batchCountView = findView(ViewIds.batchCount) as TextView?
        batchResultText = findView(ViewIds.batchResultText) as TextView?
        batchInfoView = findView(ViewIds.batchInfo) as TextView?
        bannerContainer = findView(ViewIds.bannerContainer) as LinearLayout?
        aiScanPanel = findView(ViewIds.aiScanPanel) as LinearLayout?

        surfaceReady = false

        // Debug settings may override the decode options
        val options = DecodeConfig()
        // The debug flags override the two decode options only when isDebugOnlyFlag returns true.
        // Otherwise the default DecodeConfig is used.
        val debugSettings = DebugConfig.FlagSettings
        if (debugSettings.isDebugOnlyFlag()) {
            options.setPrimaryOption(debugSettings.isPrimaryFlag())
            options.setSecondaryOption(debugSettings.isSecondaryFlag())
        }
        decodeOptions = options
        // Built after decodeOptions is final, so the manager gets the overridden options. The
        // fragment is passed as the ScanCallback that receives results.
        scanManager = CameraScanManager(activity, cameraPreview, this, decodeOptions)
        // The scan box view shares the same manager instance that the fragment enables and
        // disables.
        scanLayout?.setCameraManager(scanManager)

        // Set click listener
        batchResultView?.setOnClickListener { onBatchListClick(it) } // Batch scan result

        val bundle: Bundle? = arguments
        // If there are no arguments or no stored value, false is used. The permission dialog is
        // then skipped and only the update check can run.
        showPermissionDialogIfNeeded(bundle?.getBoolean(ARG_CHECK_PERMISSION, false) ?: false)

        // Must run before onShow, because schedulePanelShow and hideBatchPanel do nothing while
        // the runnable is null.
        initShowPanelRunnable()
    }

    override fun initData() {
        zoomInView?.setOnClickListener { view -> onZoomInClick(view) }
        zoomOutView?.setOnClickListener { view -> onZoomOutClick(view) }

        // This button only goes through requestCameraPermission. The camera itself is started by
        // onShow and the surface callbacks.
        startScanButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                requestCameraAndStart()
            }
        })

        flashButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The next state is the inverse of flashOn as read at click time.
                val targetState = !this@CameraScanFragment.flashOn
                onClickFlash(targetState)
            }
        })

        batchModeButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                toggleBatchMode()
            }
        })

        zoomSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Fires for programmatic changes too. The zoom buttons and onHide's reset to 0
            // therefore reach the camera through this same path.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onZoomSeekBarChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The event is sent once when a drag ends, not for every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
            }
        })

        // AI Scan
        aiScanPanel?.setOnClickListener { view -> onAiScanClick(view) }
    }

    override fun onShow() {
        super.onShow()

        // Both timestamps reset on every show, even when the camera is already enabled and the
        // method returns just below.
        this.scanStartMillis = System.currentTimeMillis()// Set scan start time
        this.lastResumeMillis = System.currentTimeMillis()// Set last resume time

        // A repeated show without a hide in between does not start the camera again, log again or
        // rebuild the UI state.
        if (cameraEnabled == true) return// Camera is already enabled

        EventTracker.ScanCountEvents.logScanCountStart(StringDecoder.decode("", ""))

        // Set before the camera starts, so a surfaceCreated that arrives later sees true and
        // enables the manager.
        cameraEnabled = true

        if (activity != null) {
            // If a surface already exists, the manager starts now. Otherwise this fragment
            // registers as a surface callback and starts it from surfaceCreated or surfaceChanged.
            if (surfaceReady) {
                scanManager?.setEnabled(cameraEnabled)
            } else {
                // Wait for the surface before starting the camera
                cameraPreview?.addSurfaceCallback(this)
            }
        }
        scanLayout?.refresh()

        // Recreate the scan feedback when missing or when the setting changed
        if (scanFeedback == null || useCameraX != ConfigStore.loadBannerEnabled()) {
            useCameraX = ConfigStore.loadBannerEnabled()
            scanFeedback = ScanFeedback(context, useCameraX)
        }

        // Restores the batch button and result row from the batchMode and batchResults state kept
        // across hide and show.
        if (batchMode) {
            batchModeIcon?.setImageResource(DrawableIds.icBatchOn)

            context?.let {
                batchModeLabel?.setTextColor(ContextCompat.getColor(it, ColorIds.highlight))
            }
            // The result row is visible only when at least one code has been collected.
            if (batchResults.isNotEmpty()) {
                batchResultView?.visibility = View.VISIBLE
            } else {
                batchResultView?.visibility = View.INVISIBLE
            }
        } else {
            batchModeIcon?.setImageResource(DrawableIds.icBatchOff)
            context?.let {
                batchModeLabel?.setTextColor(ContextCompat.getColor(it, ColorIds.normal))
            }
            batchResultView?.visibility = View.INVISIBLE
        }

        // The banner is shown only when the host is MainActivity and the container was found.
        if (activity is MainActivity) {
            bannerContainer?.let {
                (activity as MainActivity).showBanner(it)
            }
        }
        // Posts the panel runnable again on each qualifying show. onHide removes it through
        // hideBatchPanel.
        schedulePanelShow()
        if (activity is MainActivity) {
            // A one-time skip: the flag set before opening settings suppresses one scan-rate event
            // and is then cleared.
            if (permissionJustGranted) {
                permissionJustGranted = false
                return
            }
            EventTracker.logScanRate(StringDecoder.decode("", ""))
        }

        // When the popup is already up, the panel is hidden and its pending display cancelled.
        if (FullScreenPopup.isShowing()) {
            hideBatchPanel()
        }
    }

    override fun onHide() {
        super.onHide()

        // Cancels the pending panel first, so it cannot appear while the screen is hidden.
        hideBatchPanel()
        // The flash is turned off and zoom reset before the guard below, so this happens even when
        // the camera is already disabled.
        onClickFlash(false)
        // Setting progress triggers onProgressChanged, which applies zoom 0 to the camera.
        zoomSeekBar?.progress = 0
        // A second hide neither disables the manager again nor refreshes ServerConfig.
        if (cameraEnabled == false) {
            return
        }
        cameraEnabled = false
        scanManager?.setEnabled(cameraEnabled)
        ServerConfig.refreshConfig()
    }

    // Initialize the runnable that shows the AI scan panel
    private fun initShowPanelRunnable() {
        // Runs on the main looper after the delay. It reveals the panel and logs one event.
        showPanelRunnable = Runnable {
            aiScanPanel?.visibility = View.VISIBLE
            EventTracker.logScanFailToast(StringDecoder.decode("", ""))
        }
    }

    // Show the AI scan panel after the configured delay
    private fun schedulePanelShow() {
        // The delay is showFailToastNoScanTime in seconds converted to milliseconds. For example,
        // 8 becomes 8000 ms.
        if (activity != null && activity is MainActivity
            && PermissionUtil.isGranted(activity, StringDecoder.decode("", ""))
            && TimeSource.loadAdsEnabled()
        ) {
            showPanelRunnable?.let {
                mainHandler.postDelayed(it, ServerConfig.showFailToastNoScanTime * 1000L)
            }
        }
    }

    private fun checkShowUpGradeDialog() {
        // launchWhenResumed suspends until the lifecycle is resumed. The check runs 500 ms later,
        // and any exception is printed instead of thrown.
        lifecycleScope.launchWhenResumed {
            try {
                delay(500)
                UpdateManager.checkForUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The permission is only requested below Android 10
    private fun requestCameraPermission() {
        // Below Q the permission is requested at runtime through PermissionUtil. From Q on,
        // settings are opened directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtil.with(this)
                .permission(StringDecoder.decode("", ""))
                .request(object : PermissionCallback {
                    // With never true, the dialog's accept does nothing. Otherwise accepting calls
                    // requestCameraPermission again, which repeats for each denial.
                    override fun onPermissionDenied(never: Boolean) {
                        val host = this@CameraScanFragment.activity ?: return
                        if (never) {
                            PermissionDialogs.showPermissionDenied(host, true, object : PermissionDialogs.Callback {
                                override fun onAccepted() {}
                            })
                        } else {
                            PermissionDialogs.showPermissionDenied(
                                host,
                                false,
                                object : PermissionDialogs.Callback {
                                    override fun onAccepted() {
                                        requestCameraPermission()
                                    }
                                }
                            )
                        }
                    }

                    override fun onPermissionGranted(all: Boolean) {
                        this@CameraScanFragment.activity?.let {
                            // After a grant, settings open with request code 101. The just-granted
                            // flag makes the next onShow skip its scan-rate event.
                            SettingsLauncher.open(it, 101)
                            setPermissionJustGranted(true)
                            EventTracker.logScanRate(StringDecoder.decode("", ""))
                            EventTracker.ScanCountEvents.logScanCountStart(StringDecoder.decode("", ""))
                            OpenAdLifecycleCallbacks.setSuppressNextShow(true)
                        }
                    }
                })
        } else {
            // This branch sets the flag and logs the scan-rate event, but does not log the
            // scan-count start that the runtime grant path logs.
            activity?.let {
                SettingsLauncher.open(it, 101)
                permissionJustGranted = true
                EventTracker.logScanRate(StringDecoder.decode("", ""))
                OpenAdLifecycleCallbacks.setSuppressNextShow(true)
            }
        }
    }

    private fun requestCameraAndStart() {
        // Click and share events bracket the permission request. Both are sent whatever the
        // request's outcome.
        EventTracker.Click.track(StringDecoder.decode("", ""))
        requestCameraPermission()
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    // 切换闪光灯
    private fun onClickFlash(enabled: Boolean) {
        try {
            // The flag and the camera flash mode are set on the IO dispatcher first. The icon and
            // label are then updated on Main, so the UI follows the flash state.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    flashOn = enabled
                    scanManager?.cameraSource?.setFlashMode(flashOn)
                }
                withContext(Dispatchers.Main) {
                    if (flashOn) {
                        flashIcon?.setImageResource(DrawableIds.icFlashOn)
                        context?.let {
                            torchLabel?.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    ColorIds.highlight
                                )
                            )
                        }
                    } else {
                        flashIcon?.setImageResource(DrawableIds.icFlashOff)
                        context?.let {
                            torchLabel?.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    ColorIds.normal
                                )
                            )
                        }
                    }
                    // Concatenation sends the text "true" or "false".
                    EventTracker.ShareEvents.sendShareEvent("" + flashOn)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
    }

    private fun zoomIn() {
        if (zoomSeekBar != null) {
            // Steps by 20. SeekBar clamps out-of-range progress, so at the limit the bar stays put
            // but the event is still sent.
            zoomSeekBar!!.progress = zoomSeekBar!!.progress + 20
        }
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun zoomOut() {
        if (zoomSeekBar != null) {
            // Steps down by 20. Below the minimum, SeekBar clamps the value.
            zoomSeekBar!!.progress = zoomSeekBar!!.progress - 20
        }
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    // Apply the slider progress (0-100) as zoom
    fun onZoomSeekBarChange(zoomLevel: Int) {
        // Runs on IO. Progress is divided by 100, so 40 becomes zoom 0.4f; exceptions are only
        // logged.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val zoomValue = zoomLevel / 100.0
                scanManager?.cameraSource?.setZoom(zoomValue.toFloat())
            } catch (e: Exception) {
                Logger.logError(e, StringDecoder.decode("", ""))
            }
        }
    }

    // 批量添加按钮
    private fun updateBatchViews() {
        try {
            // With results, the row shows the count, the text of element 0 (the newest) and its
            // parsed type label. Above 9 results a fixed label replaces the number, so 10 does not
            // show "10".
            if (batchResults.isNotEmpty()) {
                batchResultView?.visibility = View.VISIBLE
                batchCountView?.text =
                    if (batchResults.size > 9) StringDecoder.decode("", "") else batchResults.size.toString()
                val title = batchResults[0].text
                batchResultText?.text = title
                activity?.let {
                    val result =
                        ResultHandlerFactory.create(it, batchResults[0], ResultHandlerConfig())
                    batchInfoView?.setText(
                        ParseTypeMapper.getFormatLabelRes(result.getResult().getType())
                    )
                }
            } else {
                // An empty list hides the row, for example after setDelData removes every result.
                batchResultView?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // Hide the AI scan panel and cancel its pending display
    fun hideBatchPanel() {
        // Hides the panel only if it is visible, but always cancels the pending post, so it
        // reappears only when a later onShow posts again.
        if (aiScanPanel?.visibility == View.VISIBLE) aiScanPanel?.visibility = View.INVISIBLE
        showPanelRunnable?.let { mainHandler.removeCallbacks(it) }
    }

    // Batch scan result click
    private fun onBatchListClick(view: View?) {
        val viewer = BatchListActivity
        // The callback replaces batchResults with the list passed back and refreshes the row.
        // Edits made in the list screen therefore carry back here.
        viewer.setListener(object : BatchListActivity.BatchCallback {
            override fun onResultsChanged(detections: ArrayList<BarcodeResult>) {
                batchResults = detections
                updateBatchViews()
            }
        })
        viewer.start(context, batchResults)

        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    // Zoom in button click
    private fun onZoomInClick(view: View?) {
        zoomIn()
    }

    // Zoom out button click
    private fun onZoomOutClick(view: View?) {
        zoomOut()
    }

    // AI Scan
    private fun onAiScanClick(view: View?) {
        // Once the fail dialog has been shown, or when loadAdsEnabled is false, the click opens
        // the FAQ AI scan section. Otherwise the popup opens AIScanActivity on close and sets the
        // flag, so later clicks go to the FAQ.
        if (ScanFragmentState.getHaveShowScanFailDialog() || !TimeSource.loadAdsEnabled()) {
            activity?.let {
                EventTracker.logScanFailToast(StringDecoder.decode("", ""))
                FAQActivity.start(it, FAQActivity.Section.AI_SCAN)
            }
        } else {
            context?.let {
                FullScreenPopup.show(it, object : CloseListener {
                    override fun onClosed() {
                        super.onClosed()
                        activity?.let { host -> AIScanActivity.start(host) }
                    }
                })
                EventTracker.logScanFailToast(StringDecoder.decode("", ""))
                ScanFragmentState.setHaveShowScanFailDialog(true)
            }
        }
        // This event and the panel hide run in both branches.
        EventTracker.logScanFailToast(StringDecoder.decode("", ""))

        hideBatchPanel()
    }

    // Switch batch mode; leaving it clears the collected results
    private fun toggleBatchMode() {
        try {
            // Entering batch mode keeps the current list. Leaving it clears the list and hides the
            // row.
            batchMode = !batchMode
            if (batchMode) {
                batchModeIcon?.setImageResource(DrawableIds.icBatchOn)
                context?.let {
                    batchModeLabel?.setTextColor(ContextCompat.getColor(it, ColorIds.highlight))
                }
            } else {
                batchModeIcon?.setImageResource(DrawableIds.icBatchOff)
                context?.let {
                    batchModeLabel?.setTextColor(ContextCompat.getColor(it, ColorIds.normal))
                }
                batchResults.clear()
                batchResultView?.visibility = View.INVISIBLE
            }
            EventTracker.ShareEvents.sendShareEvent("" + batchMode)
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
    }

    override fun onDestroyView() {
        // Unregisters the surface callback while no surface is ready, then cancels the pending
        // panel before the view goes away.
        if (!surfaceReady) cameraPreview?.holder?.removeCallback(this)
        hideBatchPanel()
        super.onDestroyView()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // surfaceCreated and surfaceChanged share this guard, so whichever comes first starts the
        // camera once. surfaceDestroyed resets the guard for the next surface.
        if (!this.surfaceReady) {
            this.surfaceReady = true
            // Start the camera once the surface is ready
            if (cameraEnabled == true) scanManager?.setEnabled(cameraEnabled)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only the flag is cleared; the manager is not disabled here. The next surface callback
        // enables it again if cameraEnabled is true.
        surfaceReady = false
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        if (!this.surfaceReady) {
            this.surfaceReady = true
            // Start the camera once the surface is ready
            if (cameraEnabled == true) scanManager?.setEnabled(cameraEnabled)
        }
    }

    override fun onPreviewStarted() {
    }

    override fun onBarcodesDetected(
        data: ArrayList<BarcodeResult>?,
        bitmap: Bitmap?
    ) {
        // A null list carries no codes, so decoding resumes and scanning continues.
        if (data == null) {
            try {
                scanManager?.detector?.resumeDecoding()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        } else {
            hideBatchPanel()
            // While paused, a detected frame is dropped and decoding is not resumed on this path.
            if (scanningPaused) return

            if (batchMode) {
                for (scanResult in data) {
                    // A code counts as a duplicate when both format and text match any collected
                    // result. Each new code is compared against the whole list.
                    var exist = false
                    for (item in batchResults) {
                        if (item.format == scanResult.format && item.text == scanResult.text) {
                            exist = true
                            break
                        }
                    }
                    // A code already in the list is skipped; the frame's other codes still count
                    if (exist) continue

                    // Feedback plays once per new code, so a frame with two new codes plays twice.
                    scanFeedback?.play()
                    try {
                        // Inserting at 0 keeps the newest first. The catch appends at the end
                        // instead.
                        batchResults.add(0, scanResult)
                    } catch (e: Exception) {
                        batchResults.add(scanResult)
                    }

                    activity?.let {
                        val result =
                            ResultHandlerFactory.create(it, scanResult, ResultHandlerConfig())

                        val parsedType = result.getResult().getType()

                        // Each new batch code goes into history with its raw format, parsed type,
                        // text, display text from the handler and metadata.
                        val scanHistory = ScanHistory(
                            codeFormat = scanResult.format,
                            parsedFormat = parsedType,
                            result = scanResult.text,
                            displayContent = result.rawText,
                            extraContent = scanResult.metadata
                        )
                        viewModel?.addOrUpdate(it, scanHistory)

                        // The list always has at least the code just added, so the row shows that
                        // code's text and type label.
                        if (batchResults.isNotEmpty()) {
                            batchResultView?.visibility = View.VISIBLE
                            batchCountView?.text =
                                if (batchResults.size > 9) StringDecoder.decode("", "") else batchResults.size.toString()
                            batchResultText?.text = scanResult.text
                            batchInfoView?.setText(
                                ParseTypeMapper.getFormatLabelRes(result.getResult().getType())
                            )
                        } else {
                            batchResultView?.visibility = View.INVISIBLE
                        }
                    }
                }

                try {
                    // Decoding resumes once after the whole frame, so batch scanning continues on
                    // this screen.
                    scanManager?.detector?.resumeDecoding()
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            } else {
                // Single mode acts on data[0] only; any other codes in the frame are ignored.
                val test = EventTracker.ScanCountEvents
                // Integer division gives whole seconds. For example, 65,900 ms logs 65.
                test.logScanCountRange((System.currentTimeMillis() - this.scanStartMillis) / 1000)

                try {
                    val bitmapContext = context
                    // The full frame bitmap is saved only when both a context and a bitmap exist.
                    if (bitmapContext != null && bitmap != null) {
                        BitmapFileStore.saveToFile(bitmapContext, bitmap, StringDecoder.decode("", ""))
                    }
                    try {
                        // The crop is attempted only when the first code carries both a rect and
                        // raw bytes. Each branch sends a detail event.
                        if (data[0].rect != null && data[0].rawBytes != null) {
                            // Get original image data
                            val rawData = data[0].rawBytes
                            val rect: Rect? = data[0].rect
                            // Crop the original frame to the code and save it
                            if (rawData != null && rect != null) {
                                val source = scanManager?.cameraSource
                                if (source != null) {
                                    val frameContext = context
                                    if (frameContext != null) {
                                        // Cuts the code's rect out of the raw frame bytes using
                                        // the camera source. A null result skips the save.
                                        val logBitmap =
                                            CameraFrameProcessor.processFrame(
                                                rawData,
                                                rect,
                                                source
                                            )
                                        if (logBitmap != null) {
                                            BitmapFileStore.saveToFile(
                                                frameContext,
                                                logBitmap,
                                                StringDecoder.decode("", "")
                                            )
                                        }
                                    }
                                }
                            }
                            test.sendScanCountDetail(StringDecoder.decode("", ""))
                        } else {
                            test.sendScanCountDetail(StringDecoder.decode("", ""))
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }

                    // On success, decoding is not resumed here. If anything in this block throws,
                    // the catch resumes decoding so scanning does not stall.
                    ResultActions.open(context, data[0], ResultActions.Source.CAMERA)
                    scanFeedback?.play()
                    EventTracker.logScanRate(StringDecoder.decode("", ""))

                    EventTracker.ScanCountEvents.logScanCountStart(StringDecoder.decode("", ""))
                } catch (e: Exception) {
                    try {
                        scanManager?.detector?.resumeDecoding()
                    } catch (ex: Exception) {
                        Logger.logError(ex)
                    }
                }
            }
        }
    }

    /**
     * Called by the manager when camera access is refused. The dialog is shown only while an
     * activity is attached.
     */
    override fun onCameraPermissionDenied() {
        activity?.let {
            CameraPermissionDialog.show(it)
        }
    }

    override fun onCameraError() {
    }

    fun setScanPaused(x: Boolean) {
        this.scanningPaused = x
    }

    // Remove deleted history entries from the batch results
    fun setDelData(scannedResults: ArrayList<ScanHistory>) {
        // Runs on Main because it changes batchResults and its views. It acts only in batch mode
        // and only when both lists are non-empty.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (scannedResults.isNotEmpty() && batchMode && batchResults.isNotEmpty()) {
                    val scanIterator = batchResults.listIterator()
                    while (scanIterator.hasNext()) {
                        // Each batch item is removed at most once, on its first format and text
                        // match. The iterator's remove avoids a ConcurrentModificationException.
                        val scanItem = scanIterator.next()

                        for (selectedItem in scannedResults) {
                            if (scanItem.format == selectedItem.codeFormat &&
                                scanItem.text == selectedItem.result
                            ) {
                                scanIterator.remove()
                                break
                            }
                        }
                    }
                    // Refreshes the row, hiding it if every result was removed.
                    updateBatchViews()
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    fun setPermissionJustGranted(boolean: Boolean) {
        this.permissionJustGranted = boolean
    }

    // Shows the permission dialog once when needed, otherwise checks for an upgrade
    fun showPermissionDialogIfNeeded(show: Boolean) {
        val flags = ScanFragmentState
        // The guide flag is set before the dialog appears, so it shows at most once. It needs
        // missing camera permission and show true; otherwise control falls through to the update
        // check.
        if (!flags.getHaveShowScanGuide()) {
            if (!CameraPermissions.isCameraPermissionGranted(requireContext()) && show) {
                activity?.let {
                    flags.setHaveShowScanGuide(true)
                    upgradeDialog =
                        Permission4Dialog.show(
                            it,
                            object : DialogCallback {
                                override fun onClose() {
                                    super.onClose()
                                    checkShowUpGradeDialog()
                                }
                            })
                }
                // Returns so the update check waits for the dialog's onClose.
                return
            }
        }
        // A dialog still on screen will start the check when it closes, so no second check starts
        // here.
        if (upgradeDialog?.isShowing == true) {
            return
        }
        checkShowUpGradeDialog()
    }

    companion object {
        /**
         * The key that initViews reads for the permission-dialog flag.
         */
        private val ARG_CHECK_PERMISSION: String = StringDecoder.decode("", "")

        /**
         * Stores checkOverlay as a Boolean in the arguments bundle. initViews reads a Boolean from
         * arguments under ARG_CHECK_PERMISSION, defaulting to false.
         */
        fun newInstance(checkOverlay: Boolean): CameraScanFragment {
            val fragment = CameraScanFragment()
            val args = Bundle()
            args.putBoolean(StringDecoder.decode("", ""), checkOverlay)
            fragment.arguments = args
            return fragment
        }
    }
}
