/*
 * Shows the screen for a scan that found nothing. It reads the scanned content and the scan kind
 * from the launching intent and waits for a native ad, or a server-configured timeout, before
 * revealing the content. It then decodes the content as an image file path in the background and
 * shows it in two image views. showState is the only switch between the loading placeholder and
 * the content group; the ad listener, the delayed handler task and the no-ads or no-network check
 * can each set it true. Image processing and history saving start from setupViews or onResume
 * depending on DeviceSettings, and exiting may set a full-screen ad flag or show a rating dialog
 * first.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds

import app.ads2.LinkPolicy as AdSettings
import app.ads2.AiScanFullAd
import app.ads2.SplashResultFullAd
import app.ads2.NoResultNativeAd

import app.adsdk.AdListener

import app.config.ServerConfig



import app.scan.DeviceSettings
import app.scan.EventTracker
import app.scan.FeedbackLauncher
import app.scan.RatingDialog
import app.scan.ImageShareHelper as SystemUtils

import rate.RatePrefs

import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory

import app.log.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.AIScanActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.imagview.RoundedImageView

class NoResultActivity : BaseActivity() {

    /**
     * Container the native ad is rendered into; it is hidden whenever ads are disabled.
     */
    private var adBanner: LinearLayout? = null
    /**
     * Compared against decoded constants to pick analytics events, the exit path and whether
     * history is saved; also restored from saved state.
     */
    private var scanType: String = StringDecoder.decode("", "")
    /**
     * Path or URI string of the scanned image; null when the intent has no such extra.
     */
    private var content: String? = null
    /**
     * Starts false, so the placeholder shows first; nothing in this class sets it back to false
     * once it is true.
     */
    private val showState = MutableLiveData(false)
    private var bottomBar: LinearLayout? = null
    private var resultImage: RoundedImageView? = null
    private var imageView: AppCompatImageView? = null
    private var contentGroup: Group? = null
    private var placeholderView: View? = null

    override val layoutResId: Int
        get() = LayoutIds2.activityNoResult

    /**
     * Both ad callbacks set showState true, so a failed ad load still reveals the content instead
     * of leaving the placeholder up.
     */
    override fun initData() {
        App.splashFinished = true
        content = intent?.getStringExtra(EXTRA_CONTENT)
        scanType = intent?.getStringExtra(EXTRA_FORMAT).orEmpty()

        NoResultNativeAd.getInstance(this).setListener(object : AdListener() {
            override fun onLoaded(context: Context?) {
                super.onLoaded(context)
                // Even a loaded ad stays hidden if ads were disabled in the meantime.
                if (AdSettings.isAdsDisabled(this@NoResultActivity)) {
                    adBanner?.visibility = View.GONE
                } else {
                    adBanner?.visibility = View.VISIBLE
                    NoResultNativeAd.getInstance(this@NoResultActivity)
                        .showAdIn(this@NoResultActivity, adBanner)
                }
                showState.value = true
            }

            override fun onFailed(error: String?) {
                super.onFailed(error)
                showState.value = true
            }
        })
        // Only two scan kinds log an AI result event on open; other kinds log nothing here.
        if (scanType == StringDecoder.decode("", "")) {
            EventTracker.logAiScanResult(StringDecoder.decode("", ""))
        } else if (scanType == StringDecoder.decode("", "")) {
            EventTracker.logAiRetryResult(StringDecoder.decode("", ""))
        }
        // saveToHistory calls this view model through a safe call, so history is skipped while it
        // is still null.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(ScanDataViewModel::class.java)
    }

    override fun setupViews() {
        findViewById<AppCompatImageView>(ViewIds.ivClose)?.setOnClickListener(this::onCloseClicked)
        findViewById<LinearLayout>(ViewIds.llScanAgain)?.setOnClickListener(this::onScanAgainClicked)
        findViewById<LinearLayout>(ViewIds.llFeedback)?.setOnClickListener(this::onHomeClicked)
        findViewById<AppCompatTextView>(ViewIds.tvFeedback)
            ?.setOnClickListener(this::onTextActionClicked)

        resultImage = findViewById(ViewIds.ivResult)
        imageView = findViewById(ViewIds.ivImage)
        bottomBar = findViewById(ViewIds.llBottom)

        adBanner = findViewById<LinearLayout>(ViewIds.llAd)
        contentGroup = findViewById(ViewIds.groupContent)
        placeholderView = findViewById(ViewIds.viewLoading)

        // Shows the content group on true and the placeholder on false, and clears the handler so
        // the pending timeout task does not run after the content is already visible.
        showState.observe(this) {
            if (it && showState.value == true) {
                placeholderView?.visibility = View.GONE
                contentGroup?.visibility = View.VISIBLE
                handler.removeCallbacksAndMessages(null)
            } else {
                placeholderView?.visibility = View.VISIBLE
                contentGroup?.visibility = View.GONE
            }
        }
        // Second observer repeats the reveal for true values only; it never touches the views on
        // false.
        showState.observe(this) {
            if (showState.value == true) {
                placeholderView?.visibility = View.GONE
                contentGroup?.visibility = View.VISIBLE
                handler.removeCallbacksAndMessages(null)
            }
        }

        // Fallback: after ServerConfig.remoteAdWaitTimeResult milliseconds the content is revealed
        // even if no ad callback arrived.
        handler.postDelayed({
            markShowReady()
        }, ServerConfig.remoteAdWaitTimeResult)
        // No reason to wait for an ad when ads are off or there is no network, so the content is
        // revealed at once.
        if (AdSettings.isAdsDisabled(this) || !SystemUtils.hasActiveNetwork(this)) {
            showState.value = true
        }

        // With the setting off, data is processed here once; with it on, onResume does it instead.
        if (!DeviceSettings.isSettingOn(this)) {
            processData(false)
        }
    }

    /**
     * Bound to the main looper so the delayed task can set showState's value, which LiveData
     * requires on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private fun onCloseClicked(view: View) {
        handleExit()

    }

    override fun onBackPressed() {
        handleExit()
    }

    private var imageLoaded = false

    /**
     * AI scan kinds finish early when the AI full-screen ad is loaded; other kinds finish early
     * when no image was loaded and the splash ad is available. In both cases a flag is set first.
     * Otherwise the exit falls through to the rating check below.
     */
    private fun handleExit() {
        if (scanType == StringDecoder.decode("", "") || scanType == StringDecoder.decode("", "")) {
            if (AiScanFullAd.getInstance().isAdLoaded()) {
                AiScanFullAd.setLoaded(true)
                finish()
                return
            }
        } else {
            if (!imageLoaded) {
                if (SplashResultFullAd.getInstance().isAdAvailable()) {
                    SplashResultFullAd.setFlag(StringDecoder.decode("", ""))
                    finish()
                    return
                }
            }
        }
        // The first-finish flag is cleared before the dialog is shown, so this path shows the
        // rating dialog only once; the dialog then finishes the activity on dismiss.
        if (RatePrefs.isFirstFinish()) {
            RatePrefs.setFirstFinish(false)
            RatingDialog.show(this, source = RatingDialog.Source.NO_RESULT, finishOnDismiss = true)
        } else {
            finish()
        }
    }

    /**
     * Removing callbacks stops a pending reveal from touching views after destroy; the shared
     * native ad instance is also released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        NoResultNativeAd.getInstance(this).destroyAd(this)
        if (!imageLoaded) {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
    }

    /**
     * Logs an event that depends on scanType (unmatched kinds log nothing), opens the scanner and
     * finishes, so this screen does not stay on the back stack.
     */
    private fun onScanAgainClicked(view: View) {
        when (scanType) {
            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logPhotoScanFail(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logGalleryScanFail(StringDecoder.decode("", ""))
            }
        }
        AIScanActivity.start(this, true)
        finish()
    }

    /**
     * Logs the same per-kind event as the other buttons, then opens feedback without finishing
     * this screen.
     */
    private fun onHomeClicked(view: View) {
        when (scanType) {
            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logPhotoScanFail(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logGalleryScanFail(StringDecoder.decode("", ""))
            }
        }
        FeedbackLauncher.openFeedback(this)
    }

    /**
     * Same logging and feedback launch as onHomeClicked, bound to the text view.
     */
    private fun onTextActionClicked(view: View) {
        when (scanType) {
            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logAiScanResult(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logPhotoScanFail(StringDecoder.decode("", ""))
            }

            StringDecoder.decode("", "") -> {
                EventTracker.logGalleryScanFail(StringDecoder.decode("", ""))
            }
        }
        FeedbackLauncher.openFeedback(this)
    }
    /**
     * Run by the delayed handler task as the ad wait timeout.
     */
    private fun markShowReady() {
        showState.value = true
    }
    companion object Launcher {
        @JvmField
        val EXTRA_CONTENT = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FORMAT = StringDecoder.decode("", "")

        /**
         * Puts the content and format into the intent under decoded keys before starting the
         * activity.
         */
        fun start(context: Context, content: String, format: String) {
            context.startActivity(Intent(context, NoResultActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), content)
                putExtra(StringDecoder.decode("", ""), format)
            })
        }
    }

    /**
     * 按图片路径解码位图，宽高超过 800 时按比例缩小采样。
     * 该方法在后台线程中调用，避免阻塞主线程。
     */
    private fun decodeScaledBitmap(base64: String?): Bitmap? {
        // Worked case: a 3000x2000 image gives hRatio 2000/800=2 and wRatio 3000/800=3, so
        // inSampleSize is 3. The decoder rounds this down to a power of two, which gives 2.
        // Integer division means 1500 px still gives 1.
        if (base64.isNullOrBlank()) return null
        val uri = Uri.parse(base64)
        var options = BitmapFactory.Options()
        // The first pass reads only the dimensions into options, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        // The string is parsed as a URI and only its path is passed to decodeFile.
        BitmapFactory.decodeFile(uri.path, options);

        options.inJustDecodeBounds = false;
        // 最大就显示宽高都是800的就行了
        val TARGET_SIZE = 800
        val hRatio = if (options.outHeight > TARGET_SIZE) options.outHeight / TARGET_SIZE else 1
        val wRatio = if (options.outWidth > TARGET_SIZE) options.outWidth / TARGET_SIZE else 1

        options.inSampleSize = hRatio.coerceAtLeast(wRatio)
        return BitmapFactory.decodeFile(uri.path, options);
    }

    /**
     * Created in initData and used only for saving history.
     */
    private var viewModel: ScanDataViewModel? = null
    /**
     * Only assigned when state is restored, then written back on save.
     */
    private var imageUri: Uri? = null

    /**
     * Builds a record stamped with the current time, the history title string and a failResultType
     * fixed at 100000, and adds or updates it through the view model.
     */
    private fun saveToHistory(text: String) {
        val timeMillis = System.currentTimeMillis()
        val history = ScanHistory(
            timestamp = timeMillis,
            displayContent = getString(StringIds.historyTitle),
            result = text,
            failResultType = 100000
        )
        viewModel?.addOrUpdate(getSelf(), history)
    }

    /**
     * False on a fresh start; it is restored as true after any saved state, because
     * onSaveInstanceState always writes true.
     */
    private var imageLoadPending = false

    /**
     * Empty or null content does nothing. History is saved unless scanType equals one decoded
     * constant, but fromButton forces saving; every shown caller passes false.
     */
    private fun processData(fromButton: Boolean) {
        val text = content
        if (!text.isNullOrEmpty()) {
            showImageBitmap(text)
            if (scanType != StringDecoder.decode("", "") || fromButton) {
                saveToHistory(text)
            }
        }
    }

    /**
     * Decoding runs on the IO dispatcher and view updates on Main. If decoding returns null,
     * fallback drawables are shown. Exceptions are reported, and lifecycleScope cancels the work
     * when the activity is destroyed.
     */
    private fun showImageBitmap(text: String) {
        lifecycleScope.launch {
            try {
                val outBitmap = async(Dispatchers.IO) {
                    decodeScaledBitmap(text)
                }.await()
                withContext(Dispatchers.Main) {
                    if (outBitmap == null) {
                        resultImage?.setImageResource(DrawableIds.imgNoResult)
                        imageView?.setImageResource(DrawableIds.imgNoResultBg)
                    } else {
                        // Rotation is applied only when the EXIF rotation of content is non-zero.
                        if (content.isNullOrBlank() || SystemUtils.getExifRotation(content) == 0) {
                            resultImage?.setImageBitmap(outBitmap)
                            imageView?.setImageBitmap(outBitmap)
                        } else {
                            // 按 EXIF 方向旋转，失败时沿用原图
                            val newBitmap = async(Dispatchers.IO) {
                                rotateBitmap(outBitmap)
                            }.await()
                            // rotateBitmap returns null on OutOfMemoryError, and the unrotated
                            // bitmap is then kept.
                            val finalBitmap = newBitmap ?: outBitmap
                            // The original is recycled only when a rotated copy replaced it, so
                            // the bitmap being displayed is never recycled.
                            if (outBitmap != finalBitmap) {
                                outBitmap.recycle()
                            }
                            resultImage?.setImageBitmap(finalBitmap)
                            imageView?.setImageBitmap(finalBitmap)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.report(e)
            }
        }
    }

    /**
     * Reads the angle from content's EXIF data again and creates a filtered copy rotated by the
     * matrix; a 90 degree turn of 400x300 yields 300x400.
     */
    private fun rotateBitmap(decodeBitmap: Bitmap?): Bitmap? {
        var newBitmap: Bitmap? = null
        var rotateMatrix = Matrix()
        rotateMatrix.postRotate(SystemUtils.getExifRotation(content).toFloat())
        try {
            newBitmap = decodeBitmap?.let {
                Bitmap.createBitmap(
                    it,
                    0,
                    0,
                    it.width,
                    it.height,
                    rotateMatrix,
                    true
                )
            }
        } catch (error: OutOfMemoryError) {
            Logger.report(error, StringDecoder.decode("", ""))
        }
        return newBitmap
    }

    /**
     * Each key is optional: the format only overwrites scanType when present, and any exception is
     * reported rather than thrown.
     */
    override fun onRestoreInstanceState(inState: Bundle) {
        super.onRestoreInstanceState(inState)
        try {
            val imageUriString = inState.getString(StringDecoder.decode("", ""))
            if (imageUriString != null) {
                imageUri = Uri.parse(imageUriString)
            }
            inState.getString(EXTRA_FORMAT)?.let {
                scanType = it
            }
            content = inState.getString(StringDecoder.decode("", ""))
            imageLoadPending = inState.getBoolean(StringDecoder.decode("", ""), false)
        } catch (e: Exception) {
            Logger.report(e)
        }
    }

    /**
     * When ads are enabled, the ad is shown again on every resume.
     */
    override fun onResume() {
        super.onResume()
        val adsDisabled = AdSettings.isAdsDisabled(this)
        if (adsDisabled) {
            adBanner?.visibility = View.GONE;
        } else {
            adBanner?.visibility = View.VISIBLE;
            NoResultNativeAd.getInstance(this).showAd(this)
            NoResultNativeAd.getInstance(this).showAdIn(this, adBanner)
        }
        // With the setting on, the first resume processes data and saves history. After a state
        // restore only the image is redrawn, so history is not saved again.
        if (DeviceSettings.isSettingOn(this)) {
            if (!imageLoadPending) {
                processData(false)
            } else {
                val text = content
                if (!text.isNullOrEmpty()) {
                    showImageBitmap(text)
                }
            }
        }
    }


    /**
     * String concatenation stores the text form of the URI and content; the boolean is always
     * true, and on restore it sets imageLoadPending so onResume only redraws the image.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(StringDecoder.decode("", ""), "" + imageUri)
        outState.putString(EXTRA_FORMAT, scanType)
        outState.putString(StringDecoder.decode("", ""), "" + content)
        outState.putBoolean(StringDecoder.decode("", ""), true)
    }

}
