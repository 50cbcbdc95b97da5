/*
 * Runs the feedback screen: the user toggles reason chips, types a message, can attach a photo
 * from the camera or gallery, then sends it all through FeedbackMailer and finishes with a result
 * code that depends on the launch source. Callers set the launch source in the companion before
 * starting the activity, and sendFeedbackEmail reads it at the end. A photo request goes from
 * showPhotoSourceDialog to a permission request, then to PhotoPicker with request code 101, and
 * onActivityResult turns the reply into feedbackPhotoUri and shows its file name. The submit gate
 * is set from two places: typed text of six or more characters, or a resolved photo name. Chip
 * flags, text and the photo Uri are saved and restored across recreation.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import appcore.main.feature.common.state.page.PageState
import appcore.main.feature.common.util.theme.getAttrColor
import corelib.app.shared.utils.email.FeedbackMailer
import corelib.app.shared.utils.listener.ActivityResultListener
import corelib.app.shared.utils.log.logError
import corelib.app.shared.utils.permission.PermissionCallback
import corelib.app.shared.utils.permission.PermissionRequester
import corelib.app.shared.utils.permissiondialog.CameraPermissionDialog
import corelib.app.shared.utils.permissiondialog.StoragePermissionDialog
import corelib.app.shared.utils.photo.PhotoPicker
import corelib.app.shared.utils.ui.DensityUtils
import corelib.app.shared.utils.ui.ToastUtils
import corelib.app.shared.widget.dialog.PhotoSourceDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.AppFileProvider
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import java.io.File

/**
 * The companion is static, so launchSource is shared by every instance and keeps its last value
 * until it is set again; the launcher writes it and sendFeedbackEmail reads it.
 */
class FeedbackActivity : BaseActivity() { companion object {
    private var launchSource: LaunchSource = LaunchSource.Setting
    /**
     * The key of the boolean extra, always true, that sendFeedbackEmail puts in the result Intent;
     * callers read it back through getShowThanksDialogKey.
     */
    private var showThanksDialogKey = "show_thanks_dialog"

    fun getShowThanksDialogKey(): String {
        return showThanksDialogKey
    }

    fun setLaunchSource(launchSource: LaunchSource) {
        this.launchSource = launchSource
    }

    /**
     * A null launchSource leaves the stored source unchanged, and a null context starts nothing.
     * The activity starts with request code 1031, and its result codes 1032 to 1035 are set in
     * sendFeedbackEmail.
     */
    fun startFeedbackActivity(context: Activity?, launchSource: LaunchSource? = LaunchSource.Setting) {
        launchSource?.let {
            setLaunchSource(it)
        }
        context?.startActivityForResult(Intent(context, FeedbackActivity::class.java), 1031)
    }
}

    /**
     * When onDenied reports isAllGranted as true, the go-to-settings dialog is shown. Otherwise
     * the rationale dialog is shown, and its onActivityResultCancel callback calls this method
     * again, which repeats the request.
     */
    private fun requestCameraPermission() {
        PermissionRequester.with(this)
            .permission(android.Manifest.permission.CAMERA)
            .request(object : PermissionCallback {
                override fun onDenied(
                    deniedList: MutableList<String>?,
                    isAllGranted: Boolean
                ) {
                    super.onDenied(deniedList, isAllGranted)
                    if (isAllGranted) {
                        CameraPermissionDialog.showGoSettingsDialog(this@FeedbackActivity)
                    }else{
                          CameraPermissionDialog.showRationaleDialog(this@FeedbackActivity,object :ActivityResultListener{
                              override fun onActivityResultCancel() {
                                  requestCameraPermission()
                              }
                          })
                    }
                }

                override fun onGranted(
                    grantedList: MutableList<String>?,
                    isAllGranted: Boolean
                ) {
                    // The returned Uri is kept here because the camera result intent may carry no
                    // data. onActivityResult takes it as the photo once the shot is made.
                    cameraPhotoUri = PhotoPicker.takePhoto(this@FeedbackActivity, 101)
                }
            })
    }

    /**
     * Below Android Q (API 29), read-external-storage permission is requested before the picker
     * opens; from Q on, the picker opens directly. The denial handling follows the same pattern as
     * requestCameraPermission. The gallery uses request code 101, the same as the camera, so
     * onActivityResult handles both in one branch.
     */
    private fun requestStoragePermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionRequester.with(this)
                .permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(object : PermissionCallback {
                    override fun onDenied(
                        deniedList: MutableList<String>?,
                        isAllGranted: Boolean
                    ) {
                        super.onDenied(deniedList, isAllGranted)
                        if (isAllGranted) {
                            StoragePermissionDialog.showGoSettingsDialog(this@FeedbackActivity, true)
                        } else {
                            StoragePermissionDialog.showRationaleDialog(
                                this@FeedbackActivity, true,
                                object : ActivityResultListener {
                                    override fun onActivityResultCancel() {
                                        requestStoragePermission()
                                    }
                                })
                        }
                    }

                    override fun onGranted(
                        grantedList: MutableList<String>?,
                        isAllGranted: Boolean
                    ) {
                        PhotoPicker.pickImage(this@FeedbackActivity, 101)
                    }

                })
        } else {
            PhotoPicker.pickImage(this, 101)
        }


    }

    /**
     * Chooses the result code in sendFeedbackEmail: Setting and ResultScan give 1032, RateUs gives
     * 1033, CreateFragment gives 1034 and ScanResultOpinion gives 1035.
     */
    enum class LaunchSource {
        Setting,
        ResultScan,
        CreateFragment,
        ScanResultOpinion,
        RateUs
    }

    /**
     * One toggle flag per reason chip. buildFeedbackText reads them, and the instance-state
     * methods save and restore them.
     */
    var scanSelected = false
    var adsSelected = false
    var adsSelected2 = false
    var othersSelected = false
    var informationSelected = false
    private var inputEditText: EditText? = null
    var scanOptionView: TextView? = null
    var adsOptionView: TextView? = null
    var ads2OptionView: TextView? = null
    private var othersOptionView: TextView? = null
    private var informationOptionView: TextView? = null
    private var submitView: TextView? = null

    /**
     * These two views swap: once a photo name resolves, the photo row becomes visible and the
     * camera button is hidden.
     */
    var choosePhotoView: View? = null
    var feedbackImageView: View? = null
    private var feedbackImageNameView: TextView? = null
    /**
     * feedbackPhotoUri is the attachment handed to the mailer, and null means no photo.
     * cameraPhotoUri holds the capture target only while a camera shot is pending.
     */
    private var feedbackPhotoUri: Uri? = null
    private var cameraPhotoUri: Uri? = null

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initViews() {
        PageState.setInnerPageShowing(true)
        setSystemBarColor(getAttrColor(R.attr.themeCreatorBg))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        othersOptionView = findViewById(R.id.tv_reason_others)
        informationOptionView = findViewById(R.id.tv_reason_information)
        submitView = findViewById(R.id.tv_submit)
        scanOptionView = findViewById(R.id.tv_reason_scan)
        adsOptionView = findViewById(R.id.tv_reason_ads)
        ads2OptionView = findViewById(R.id.tv_reason_ads_2)
        inputEditText = findViewById(R.id.et_input)
        choosePhotoView = findViewById(R.id.iv_camera)
        feedbackImageView = findViewById(R.id.ll_photo)
        feedbackImageNameView = findViewById(R.id.tv_feedback_img_name)

        // Each chip flips its own flag and restyles itself; the chips do not exclude one another.
        scanOptionView?.setOnClickListener {
            scanSelected = !scanSelected
            setOptionSelected(scanOptionView, scanSelected)
        }
        adsOptionView?.setOnClickListener {
            adsSelected = !adsSelected
            setOptionSelected(adsOptionView, adsSelected)
        }
        ads2OptionView?.setOnClickListener {
            adsSelected2 = !adsSelected2
            setOptionSelected(ads2OptionView, adsSelected2)
        }
        othersOptionView?.setOnClickListener {
            othersSelected = !othersSelected
            setOptionSelected(othersOptionView, othersSelected)
        }
        informationOptionView?.setOnClickListener {
            informationSelected = !informationSelected
            setOptionSelected(informationOptionView, informationSelected)
        }

        choosePhotoView?.setOnClickListener {
            showPhotoSourceDialog()
        }
        // submitEnabled is the real gate; the button's background only mirrors it. While it is
        // false, a tap shows a toast instead of sending.
        submitView?.setOnClickListener {
            if (submitEnabled) {
                sendFeedbackEmail()
            } else {
                ToastUtils.show(this@FeedbackActivity, getString(R.string.toast_text_null))
            }
        }
        inputEditText?.apply {
            // The hint is filled with "6" to match the minimum trimmed length checked in
            // onTextChanged.
            hint = getString(R.string.please_tell_more, "6")
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Submit is enabled when the photo row is visible, or when the trimmed text
                    // has at least 6 characters. For example, "  ab cd  " trims to "ab cd", length
                    // 5, so submit stays off unless a photo is shown. The gate is recomputed only
                    // when the text changes.
                    setSubmitEnabled(
                        (feedbackImageView != null && feedbackImageView?.visibility == View.VISIBLE)
                                || (s != null && s.isNotEmpty() && s.trim().length >= 6)
                    )
                }
            })
        }
    }

    /**
     * Builds the body from the typed text, a blank line, and then one line for each selected
     * reason. Both ads chips map to a single "Ads" line. Example: text "slow" with scan and the
     * second ads chip selected gives "slow\n\nDon't scan\nAds\n".
     */
    private fun buildFeedbackText(): String {
        val textBuilder = StringBuilder(this@FeedbackActivity.inputEditText?.text.toString())
            .append("\n\n")
        if (scanSelected) {
            textBuilder.append("Don't scan").append("\n")
        }
        if (adsSelected || adsSelected2) {
            textBuilder.append("Ads").append("\n")
        }
        if (othersSelected) {
            textBuilder.append("Others").append("\n")
        }
        if (informationSelected) {
            textBuilder.append("Need more information after scanning").append("\n")
        }
        return textBuilder.toString()
    }


    /**
     * Starts false and is changed only through setSubmitEnabled.
     */
    private var submitEnabled = false

    /**
     * Returns null for a null context or Uri, or when resolving the name throws. From Android N
     * on, the name comes from DocumentFile.fromSingleUri and can itself be null. Below N, it is
     * the text after the last slash: ".../images/pic.jpg" gives "pic.jpg", and a string with no
     * slash gives lastIndexOf -1, plus 1 is 0, so the whole string.
     */
    private fun getFileName(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return DocumentFile.fromSingleUri(context, uri)?.name
            } else {
                val s = uri.toString().trim()
                return s.substring(s.lastIndexOf("/") + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null

    }

    /**
     * Passes the built text, the current photo Uri (possibly null) and the app name to
     * FeedbackMailer. It then sets a result carrying the thanks flag and finishes right away,
     * without checking what the mailer call did.
     */
    private fun sendFeedbackEmail() {
        var feedbackText = buildFeedbackText()
        val appName = getString(R.string.qr_code_4_app_name)
        FeedbackMailer.sendFeedback(this, feedbackText, feedbackPhotoUri, "support@mail.example", appName, 0)
        // The when covers every LaunchSource value, and every branch puts the same true extra;
        // only the result code differs.
        when (launchSource) {
            LaunchSource.Setting, LaunchSource.ResultScan -> {
                setResult(1032, Intent().apply { putExtra(showThanksDialogKey, true) })
            }
            LaunchSource.CreateFragment -> {
                setResult(1034, Intent().apply { putExtra(showThanksDialogKey, true) })
            }
            LaunchSource.ScanResultOpinion -> {
                setResult(1035, Intent().apply { putExtra(showThanksDialogKey, true) })
            }
            LaunchSource.RateUs -> {
                setResult(1033, Intent().apply { putExtra(showThanksDialogKey, true) })
            }
        }

        finish()

    }

    /**
     * Hides the keyboard before the source dialog appears. The camera choice goes through
     * requestCameraPermission, and the gallery choice through requestStoragePermission.
     */
    private fun showPhotoSourceDialog() {
        hideInputMethod()
        PhotoSourceDialog.show(this, object : PhotoSourceDialog.Listener {
            override fun onCamera() {
                requestCameraPermission()
            }

            override fun onGallery() {
                requestStoragePermission()
            }
        })
    }

    /**
     * Stores the flag that the submit click handler checks and swaps the button background to
     * match. The flag is updated even when submitView is null.
     */
    private fun setSubmitEnabled(enable: Boolean) {
        submitEnabled = enable
        if (submitView != null) {
            if (enable)
                submitView?.setBackgroundResource(R.drawable.bg_rounded_corner_button_enable)
            else
                submitView?.setBackgroundResource(R.drawable.bg_rounded_corner_button_disable)
        }


    }

    /**
     * A selected chip gets the selected background and white text. An unselected chip gets the
     * normal background and the theme's primary text color. The keyboard is hidden in both cases,
     * including during state restore.
     */
    private fun setOptionSelected(textView: TextView?, selected: Boolean) {
        textView?.apply {
            val tvColor: Int
            if (selected) {
                setBackgroundResource(R.drawable.bg_feedback_option_selected)
                hideInputMethod()
                tvColor = ContextCompat.getColor(this@FeedbackActivity, R.color.white)
            } else {
                setBackgroundResource(R.drawable.bg_feedback_option_normal)
                hideInputMethod()
                tvColor = this@FeedbackActivity.getAttrColor(R.attr.themeTextColorPrimary)
            }
            setTextColor(tvColor)
        }
    }

    // Swaps to the second ads option when the first row is too wide for the screen
    override fun hideOverflowAdsOption() {
        // Posting to the view defers the measurement until after layout, when the widths are real
        // rather than 0. Example: on a 1080 px screen the limit is 918; a scan chip of 500 plus an
        // ads chip of 450 gives 950, which is over the limit, so the first ads chip is hidden and
        // the second is shown.
        scanOptionView?.post {
            try {
                var totalWidth = 0
                scanOptionView?.let {
                    totalWidth += it.width
                }
                adsOptionView?.let {
                    totalWidth += it.width
                }
                if (totalWidth > DensityUtils.getScreenWidth(this) * 0.85) {
                    adsOptionView?.visibility = View.GONE
                    ads2OptionView?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.logError()
            }

        }
    }

    /**
     * Handles replies from both the camera and the gallery, since both use request code 101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled shot leaves no file: its Uri is dropped and the earlier photo stays.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) cameraPhotoUri?.let { feedbackPhotoUri = it }
            cameraPhotoUri = null
        }
        // Any OK result, whatever its request code, goes on to refresh the attachment display
        // below.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // When the reply Intent carries a Uri that AppFileProvider resolves to a file
                // path, that path is wrapped in a FileProvider content Uri, which replaces
                // feedbackPhotoUri. When the path is null, the Uri taken from cameraPhotoUri above
                // stays.
                if (requestCode == 101) {
                    val imagePath: String?
                    try {
                        imagePath = AppFileProvider.getImagePath(this, data?.data)
                        imagePath?.let {
                            // FileProvider.getUriForFile throws IllegalArgumentException when the
                            // file lies outside the provider's configured paths; the surrounding
                            // catch logs that and keeps the earlier Uri.
                            feedbackPhotoUri =
                                FileProvider.getUriForFile(this, "qrcodescanner.barcodescanner.qrscanner.qrcodereader.fileprovider", File(it))
                        }

                    } catch (e: Exception) {
                        e.logError("getImagePath")
                    }


                }
                // The name is shown only when getFileName resolves one. Then the photo row
                // appears, the camera button hides and submit is enabled, even with no text.
                feedbackImageNameView?.let {
                    hideInputMethod()
                    val name = getFileName(this, feedbackPhotoUri)
                    name?.let { fileName ->
                        it.text = fileName
                        feedbackImageView?.visibility = View.VISIBLE
                        choosePhotoView?.visibility = View.GONE
                        setSubmitEnabled(true)
                    }
                }

            } catch (e: Exception) {
                e.logError()
            }
        }

    }

    /**
     * The toolbar's up arrow acts like back. No setResult runs on that path, so the caller gets
     * the activity's default cancelled result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the chip flags first and then restyles the chips, so the visuals match the flags.
     * The photo name is resolved last, and it enables submit when the name resolves. A missing or
     * empty saved input leaves the field as it is.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            savedInstanceState.getString("feedbackPhotoURI")?.let {
                feedbackPhotoUri = Uri.parse(it)
            }
            scanSelected = savedInstanceState.getBoolean("scanSelected", scanSelected)
            adsSelected = savedInstanceState.getBoolean("adsSelected", adsSelected)
            adsSelected2 = savedInstanceState.getBoolean("adsSelected2", adsSelected2)
            othersSelected = savedInstanceState.getBoolean("othersSelected", othersSelected)
            informationSelected = savedInstanceState.getBoolean("informationSelected", informationSelected)
            savedInstanceState.getString("input")?.let {
                if (it.isNotEmpty()) {
                    // setText fires the TextWatcher, so the submit gate is recomputed from the
                    // restored text. setSelection puts the cursor at the end.
                    inputEditText?.setText(it)
                    inputEditText?.setSelection(it.length)
                }
            }
            setOptionSelected(scanOptionView, scanSelected)
            setOptionSelected(adsOptionView, adsSelected)
            setOptionSelected(ads2OptionView, adsSelected2)
            setOptionSelected(othersOptionView, othersSelected)
            setOptionSelected(informationOptionView, informationSelected)
            feedbackImageNameView?.let {
                hideInputMethod()
                val name = getFileName(this, feedbackPhotoUri)
                name?.let { fileName ->
                    it.text = fileName
                    feedbackImageView?.visibility = View.VISIBLE
                    choosePhotoView?.visibility = View.GONE
                    setSubmitEnabled(true)
                }
            }

        } catch (e: Exception) {
            e.logError()
        }
    }

    /**
     * The keys must match those read in onRestoreInstanceState. The photo Uri is stored as a
     * string and parsed back on restore, and cameraPhotoUri is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            feedbackPhotoUri?.let {
                outState.putString("feedbackPhotoURI", it.toString())
            }
            outState.putBoolean("scanSelected", scanSelected)
            outState.putBoolean("adsSelected", adsSelected)
            outState.putBoolean("adsSelected2", adsSelected2)
            outState.putBoolean("othersSelected", othersSelected)
            outState.putBoolean("informationSelected", informationSelected)
            inputEditText?.apply {
                outState.putString("input", text.toString())
            }
        } catch (e: Exception) {
            e.logError()
        }
    }

}
