/*
 * Shows photo tiles and one add tile in a RecyclerView, and passes taps to a listener that handles
 * adding and deleting. Construction appends the add entry to the caller's own list, so the adapter
 * and the caller share that list. Each photo bind launches a coroutine in the given lifecycle
 * scope. The coroutine resolves the URI to a file path, decodes a scaled bitmap on the IO
 * dispatcher and rotates it by any nonzero EXIF angle. It sets the image only if the holder still
 * shows the same position.
 */
package feedback.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.util.ImageUtils
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseFileProvider as FeedbackFileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoAdapter(
    private val context: Context,
    private val items: ArrayList<PhotoItem>,
    private val listener: PhotoAdapterListener,
    private var lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<PhotoAdapter.BaseViewHolder>() {
    /**
     * This changes the list the caller passed in. The entry's photoUri string is never read,
     * because ADD rows bind through AddViewHolder.
     */
    init {
        // The trailing item is the "add photo" button
        items.add(PhotoItem(photoUri = "Uri.EMPTY", itemType = ItemType.ADD))
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PhotoViewHolder(view: View) : BaseViewHolder(view) {
        val photoView: ImageView = itemView.findViewById(R.id.iv_photo)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    inner class AddViewHolder(view: View) : BaseViewHolder(view) {
        val addView: ImageView = itemView.findViewById(R.id.iv_add)
    }

    private fun onAddClick(view: View) {
        listener.onAddPhoto()
    }

    private fun onDeleteClick(position: Int, view: View) {
        listener.onPhotoDelete(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is the ItemType ordinal from getItemViewType, so 0 (ADD) inflates the add
        // layout and any other value inflates the photo layout.
        return if (viewType == ItemType.ADD.ordinal) {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.photo_add, parent, false)
            AddViewHolder(v)
        } else {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_photo, parent, false)
            PhotoViewHolder(v)
        }
    }

    /**
     * The count includes the add tile, so a list that was empty at construction gives 1.
     */
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
                holder.addView.setOnClickListener { onAddClick(it) }
            }
            is PhotoViewHolder -> {
                // The coroutine captures position at bind time, and the checks below return early
                // if the list has since shrunk or the URI is blank.
                lifecycleScope.launch {
                    if (items.size <= position) {
                        return@launch
                    }
                    if (items[position] == null) {
                        return@launch
                    }
                    val uriString = items[position].photoUri
                    if (uriString.isBlank()) {
                        return@launch
                    }
                    // If the path lookup fails, the error is logged and the decode below receives
                    // a null path.
                    val imagePath: String? = try {
                        FeedbackFileProvider.getFilePathFromUri(context, Uri.parse(items[position].photoUri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Decoding runs on the IO dispatcher, and any exception gives a null bitmap,
                    // so the row's image is left unchanged.
                    val loadingBitmapTask = async(Dispatchers.IO) {
                        try {
                            return@async ImageUtils.instance.decodeScaledBitmap(imagePath)
                        } catch (ex: Exception) {
                            return@async null
                        }
                    }
                    val bitmap = loadingBitmapTask.await()
                    // A holder recycled for another row meanwhile keeps that row's photo.
                    if (holder.bindingAdapterPosition != position) return@launch
                    // A null or blank path or a zero EXIF rotation shows the bitmap as decoded; a
                    // value such as 90 turns it by 90 degrees instead.
                    if (imagePath.isNullOrBlank() || ImageUtils.instance.getExifRotation(
                            imagePath
                        ) == 0
                    ) {
                        bitmap?.let { holder.photoView.setImageBitmap(it) }
                    } else {
                        // Rotate the bitmap according to the image's EXIF orientation
                        val rotationTask = async(Dispatchers.IO) {
                            val matrix = Matrix()
                            matrix.postRotate(ImageUtils.instance.getExifRotation(imagePath).toFloat())
                            // createBitmap with the matrix makes a filtered, rotated copy. An
                            // OutOfMemoryError gives null, so the unrotated bitmap is used
                            // instead.
                            try {
                                bitmap?.let {
                                    Bitmap.createBitmap(
                                        it,
                                        0,
                                        0,
                                        it.width,
                                        it.height,
                                        matrix,
                                        true
                                    )
                                }
                            } catch (ex: OutOfMemoryError) {
                                null
                            }
                        }
                        val finalBitmap = rotationTask.await() ?: bitmap
                        // The source bitmap is recycled only when a separate rotated copy has
                        // replaced it; if the rotation failed, finalBitmap is the source and must
                        // stay usable.
                        if (bitmap != finalBitmap && bitmap != null) {
                            bitmap.recycle()
                        }
                        // This is checked again because the holder may have been rebound while the
                        // rotation was running.
                        if (holder.bindingAdapterPosition != position) return@launch
                        finalBitmap?.let { holder.photoView.setImageBitmap(it) }
                    }
                }
                // The listener receives the position captured at bind time.
                holder.deleteView.setOnClickListener { onDeleteClick(position, it) }
            }
        }
    }

    /**
     * Apart from the add entry in init, the adapter never changes items, so the implementer does
     * the adding and removing.
     */
    interface PhotoAdapterListener {
        fun onPhotoDelete(pos: Int)
        fun onAddPhoto()
    }
}
