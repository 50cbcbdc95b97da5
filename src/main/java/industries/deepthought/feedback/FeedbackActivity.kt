/*
 * Collects a feedback message, a set of chosen reasons and photo attachments, then passes them to
 * an email share helper. Settings come from a static builder set by start(), or from the intent
 * extras when that static is null. Camera photos are written to a temp file and gallery picks are
 * turned back into a file path; both are exposed through the configured FileProvider authority and
 * inserted at the front of photoItems. The reason and photo lists are saved and restored through
 * the Bundle. finish() always returns result code 1 with a flag saying whether feedback was
 * submitted.
 */
package industries.deepthought.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.FeedbackCallback
import com.google.android.flexbox.FlexboxLayoutManager
import app.resources.FeedbackBuilder
import app.resources.Ids
import app.resources.Layouts
import core.Strings
import core.Themes
import dialog.ImageSourceDialog
import dialog.PermissionDialogs
import app.util.EmailShareHelper
import app.permission.CameraPermissions
import app.permission.PermissionCallback
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseFileProvider as FeedbackFileProvider
import feedback.photo.ItemType
import feedback.photo.PhotoAdapter
import feedback.photo.PhotoItem
import feedback.FeedbackReason
import feedback.ReasonAdapter
import java.io.File

/**
 * Every list change here refreshes the whole adapter with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
internal open class FeedbackActivity : AppCompatActivity(), PhotoAdapter.PhotoAdapterListener {

    open var contentEditText: EditText? = null
    open var attachmentButton: ImageView? = null
    open var reasonRecyclerView: RecyclerView? = null
    open var reasonAdapter: ReasonAdapter? = null
    open var photoRecyclerView: RecyclerView? = null
    open var photoAdapter: PhotoAdapter? = null

    open var warningView: View? = null
    open var sendButton: TextView? = null

    /**
     * Holds the file URI of the pending camera capture so the TakePicture result can add it; it is
     * saved in the Bundle because the activity may be recreated while the camera app is in front.
     */
    open var cameraUri: Uri? = null
    private var subject: String? = null
    private var email: String? = null
    /**
     * Caller-supplied base attachments; submitFeedback copies this list before appending photos,
     * so it never grows.
     */
    private var attachments: ArrayList<Uri>? = null
    private var authority: String? = null
    private var reasonIds: ArrayList<Int>? = null
    /**
     * Set by submitFeedback and reported to the caller by finish().
     */
    private var feedbackSent = false

    /**
     * The reason and photo lists are handed by reference to their adapters, so they are changed in
     * place (clear/addAll) rather than reassigned.
     */
    open val reasonItems: ArrayList<FeedbackReason> = arrayListOf()
    open val photoItems: ArrayList<PhotoItem> = arrayListOf()

    /**
     * Result launchers are registered as field initializers because registration must happen
     * before the activity is started. TakePicture reports true only when the image was written to
     * cameraUri.
     */
    open val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        if (result) addPhoto(cameraUri)
    }
    /**
     * The picked content is resolved to a file and re-exposed under this app's authority so it can
     * be attached. If no path is found or authority is null, nothing is added.
     */
    open val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        FeedbackFileProvider.getFilePathFromUri(this@FeedbackActivity, uri)?.let { p -> authority?.let { a -> addPhoto(FileProvider.getUriForFile(this, a, File(p))) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            this.contentEditText?.let {
                outState.putString("extra_save_content", it.text.toString())
            }
            outState.putString("extra_save_camera", cameraUri.toString())
            // Reasons are saved together with their selected flags, so chosen chips stay selected
            // after recreation.
            outState.putSerializable("extra_save_rv_reason", reasonItems)
            outState.putSerializable("extra_save_rv_photo", photoItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onCreate, so views and adapters already exist, and setupReasonList has already
     * filled reasonItems from reasonIds. Clearing first keeps the restored list from being
     * appended to those items as duplicates.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            savedInstanceState.getString("extra_save_content")?.let {
                // Empty saved text is skipped, leaving the hint visible; otherwise the cursor is
                // put at the end of the restored text.
                if (it.length > 0) {
                    this.contentEditText?.setText(it)
                    this.contentEditText?.setSelection(it.length)
                }
            }

            savedInstanceState.getString("extra_save_camera")?.let {
                cameraUri = it.toUri()
            }
            savedInstanceState.getSerializable("extra_save_rv_reason")?.let {
                // Each list is cast and restored in its own try, so a failed cast on one list does
                // not stop the other from being restored.
                try {
                    reasonItems.clear()
                    reasonItems.addAll(it as ArrayList<FeedbackReason>)
                    reasonAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            savedInstanceState.getSerializable("extra_save_rv_photo")?.let {
                try {
                    photoItems.clear()
                    photoItems.addAll(it as ArrayList<PhotoItem>)
                    photoAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views created afterwards use it.
        this.setTheme(Themes.FEEDBACK)
        super.onCreate(savedInstanceState)
        // The static config takes priority. The extras are read only when it is null, for example
        // after the process was recreated and static fields were reset.
        sConfig?.let {
            subject = it.subject
            email = it.email
            attachments = it.attachments
            authority = it.authority
            reasonIds = it.reasonIds
        } ?: kotlin.run {
            try {
                subject = intent.getStringExtra("subject").toString()
                email = intent.getStringExtra("email").toString()
                // If "fileList" is missing, this cast throws, and the authority and reason list
                // below are left null.
                attachments = intent.getParcelableArrayListExtra<Uri>("fileList") as ArrayList<Uri>
                authority = intent?.getStringExtra("authority")
                reasonIds = intent?.getIntegerArrayListExtra("feedbackReasonList")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Order matters: the layout must be inflated before initViews looks up views, and views
        // must exist before listeners and adapters are attached.
        this.setContentView(Layouts.FEEDBACK)
        initViews()
        bindListeners()
        setupReasonList()
        setupPhotoList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static callback is cleared so it does not outlive this screen. Then entries in
        // cacheDir named with the "feedback_" prefix are deleted on a background thread.
        sCallback = null
        Thread { deleteFeedbackTempFiles(this.cacheDir) }.start()
    }

    private fun initViews() {
        this.attachmentButton = this.findViewById(Ids.ATTACHMENT)
        reasonRecyclerView = this.findViewById(Ids.REASON_LIST)
        warningView = this.findViewById(Ids.WARNING)
        contentEditText = this.findViewById(Ids.CONTENT)
        photoRecyclerView = this.findViewById(Ids.PHOTO_LIST)
        sendButton = this.findViewById(Ids.SEND)
        // The "6" in the hint matches minLength in the text watcher below.
        contentEditText?.hint = getString(Strings.HINT, "6")
    }

    private fun bindListeners() {

        this.attachmentButton?.setOnClickListener {
            // Tapping this view goes back, the same as the system back action.
            this.onBackPressed()
        }

        contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Text is bold once anything is typed; it is normal while the field is empty, so
                // the hint shows unstyled.
                if (s.isNullOrEmpty()) contentEditText?.typeface = Typeface.DEFAULT
                else contentEditText?.typeface = Typeface.DEFAULT_BOLD
                s?.trim()?.length?.let {
                    val minLength: Int = 6
                    // Length is measured after trimming. For example, "  abc  " trims to 3 and
                    // disables send, while "abcdef" (6) enables it.
                    sendButton?.isEnabled = it >= minLength
                }
            }
        })
        this.sendButton?.setOnClickListener {
            this.submitFeedback()
        }
    }

    private fun setupPhotoList() {
        photoRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The activity is passed as the listener, so the adapter's delete and add-photo events
        // arrive at onPhotoDelete and onAddPhoto.
        photoAdapter = PhotoAdapter(this, photoItems, this, lifecycleScope)
        photoRecyclerView?.adapter = photoAdapter
    }

    private fun setupReasonList() {
        // Each id becomes one reason item, in order; a null reasonIds leaves the list empty.
        reasonIds?.forEach { id ->
            reasonItems.add(FeedbackReason(id))
        }
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexWrap = 1
        flexboxLayoutManager.flexDirection = 0
        flexboxLayoutManager.alignItems = 4
        flexboxLayoutManager.justifyContent = 0
        reasonAdapter = ReasonAdapter(
            reasonItems,
            object : ReasonAdapter.OnReasonClickListener {
                override fun onReasonSelected(feedbackReasonItem: FeedbackReason) {
                    // Selecting any reason hides the warning that submitFeedback shows when
                    // nothing is selected.
                    warningView?.visibility = View.GONE
                }
            },
        )
        reasonRecyclerView?.layoutManager = flexboxLayoutManager
        reasonRecyclerView?.adapter = reasonAdapter
    }

    private fun addPhoto(uri: Uri?) {
        if (uri != null) {
            // The newest photo is inserted at index 0, so it appears first in the horizontal list.
            photoItems.add(0, PhotoItem(uri.toString()))
            photoRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    private fun submitFeedback() {
        // At least one selected reason is required; otherwise the warning is shown and nothing is
        // sent.
        if (reasonAdapter?.getSelectedReasons().isNullOrEmpty()) {
            warningView?.visibility = View.VISIBLE
            return
        }
        // The body is the typed text, then a blank line, then each selected reason's string on its
        // own line. With text "App crashes" and reasons A and B, the body becomes "App
        // crashes\n\nA\nB".
        val stringBuffer: StringBuffer = StringBuffer(contentEditText?.text.toString())
        stringBuffer.append("\n")
        val selectedTags: MutableList<FeedbackReason> = mutableListOf()
        reasonAdapter?.getSelectedReasons()?.forEach {
            // The adapter's result is filtered again by each item's selected flag.
            if (it.selected) {
                selectedTags.add(it)
                stringBuffer.append("\n")
                stringBuffer.append(contentEditText?.context?.getString(it.strResId))
            }
        }
        // Only PHOTO items become attachments; other item types in the list are skipped. They go
        // into a copy, so a second send does not add them again to the caller's list.
        val files = attachments?.let { ArrayList(it) }
        // When the caller supplied no attachment list, files is null, and these photo URIs are not
        // collected.
        photoItems.filter { it.itemType == ItemType.PHOTO }.forEach {
            files?.add(it.photoUri.toUri())
        }
        // The flag is set and the callback is notified before the email helper is invoked.
        feedbackSent = true
        sCallback?.onFeedbackSubmitted(selectedTags)
        EmailShareHelper.sendEmail(
            this,
            stringBuffer.toString(),
            email,
            subject,
            files,
        )
    }

    override fun onPhotoDelete(position: Int) {
        // Positions at or beyond the list size are ignored.
        if (photoItems.isNotEmpty() && photoItems.size > position) {
            photoItems.removeAt(position)
            photoRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAddPhoto() {
        ImageSourceDialog.showSourcePicker(this, object : ImageSourceDialog.Listener {
            override fun onCamera() {
                this@FeedbackActivity.openCamera()
            }
            override fun onGallery() {
                pickImageLauncher.launch("image/*")
            }
        })
    }

    fun openCamera() {
        // A permission request is made only when the manifest declares the camera permission and
        // it is not yet granted. When the permission is granted, this method runs again and
        // reaches the capture branch.
        if (CameraPermissions.hasCameraPermissionDeclared(this) && !CameraPermissions.isCameraPermissionGranted(this)) {
            CameraPermissions.requestPermission(this, object : PermissionCallback {
                override fun onPermissionGranted(requestedAskAgain: Boolean) {
                    this@FeedbackActivity.openCamera()
                }
                override fun onPermissionDenied(isBlocked: Boolean) {
                    PermissionDialogs.showPermissionDenied(
                        this@FeedbackActivity,
                        isBlocked,
                        object : PermissionDialogs.Callback {
                            override fun onAccepted() {
                                // After a permanent denial, accepting the dialog does not retry,
                                // because asking again cannot succeed.
                                if (isBlocked) return
                                this@FeedbackActivity.openCamera()
                            }
                        },
                    )
                }
            })
        } else {
            authority?.let {
                // A uniquely named "IMG…jpg" file is created in filesDir and shared through the
                // provider. With no authority, nothing is launched.
                cameraUri = FileProvider.getUriForFile(this, it, File.createTempFile("IMG", ".jpg", this.filesDir))
                takePictureLauncher.launch(cameraUri)
            }
        }
    }

    companion object {

        /**
         * Static state lets start() pass the builder and callback to the new instance without
         * serializing them. It is shared by all instances.
         */
        private var sCallback: FeedbackCallback? = null
        private var sConfig: FeedbackBuilder? = null
        fun setConfig(config: FeedbackBuilder?) {
            sConfig = config
        }

        fun setCallback(callback: FeedbackCallback?) {
            sCallback = callback
        }

        fun start(activity: Activity, manager: FeedbackBuilder, callback: FeedbackCallback?) {
            this.setConfig(manager)
            this.setCallback(callback)
            val intent = Intent(activity, FeedbackActivity::class.java)

            intent.putExtra("subject", manager.subject)
            intent.putExtra("email", manager.email)
            intent.putExtra("authority", manager.authority)
            intent.putParcelableArrayListExtra("fileList", manager.attachments)
            intent.putIntegerArrayListExtra("feedbackReasonList", manager.reasonIds)

            // Request code 1 here is the same value checked in onActivityResult and used as the
            // result code in finish().
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.localizeContext())
    }

    override fun finish() {

        // Every exit path goes through here, including back navigation, so the caller always
        // receives the sent flag.
        val intent = Intent()
            .putExtra("has_send_feedback", feedbackSent)

        setResult(1, intent)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        // Any result with request code 1 shows the sent confirmation dialog, which closes this
        // screen when it is dismissed.
        if (requestCode == 1) {
            try {
                ImageSourceDialog.showFeedbackSent(this) {
                    this@FeedbackActivity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Changes the base context's configuration object in place to the configured locale. Above
     * Android N it builds a configuration context; on N and below it wraps the context with the
     * feedback theme. On any exception the original context is returned.
     */
    private fun Context.localizeContext(): Context {
        try {
            this.resources?.configuration?.let {
                it.setLocale(FeedbackActivity.sConfig?.locale)
                return if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) this.createConfigurationContext(it)
                else {
                    LocaleContextWrapper(this, it, Themes.FEEDBACK)
                }
            }
        } catch (Ignore: Exception) {
            Ignore.printStackTrace()
        }
        return this
    }

    /**
     * Walks the tree depth-first, so a directory's children are handled before the directory
     * itself. Only entries whose own name starts with "feedback_" are deleted. Synchronized so
     * that cleanups started by several destroyed instances do not run at the same time.
     */
    @Synchronized
    private fun deleteFeedbackTempFiles(file: File?): Boolean {
        try {
            file?.let {
                if (it.isDirectory) {
                    val children = it.listFiles()
                    children?.forEach { child ->
                        if (!deleteFeedbackTempFiles(child)) {
                            return false
                        }
                    }
                }
                if (it.name.startsWith("feedback_")) it.delete()
            }
        } catch (Ignore: Exception) {
            Ignore.printStackTrace()
        }
        return true
    }
}
