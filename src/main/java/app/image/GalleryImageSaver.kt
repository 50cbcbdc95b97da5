/*
 * Publishes a bitmap to the shared image collection through MediaStore and returns the new item's
 * content URI as a string. It returns null when the item cannot be inserted or written. A row is
 * inserted first with its name, type and date, and then the JPEG is streamed into it.
 */
package app.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import app.log.Logger

object GalleryImageSaver {
    @JvmStatic
    fun saveToGallery(
        context: Context,
        bitmap: Bitmap,
        fileName: String? = System.currentTimeMillis().toString(),
        folderName: String
    ): String? {
        return try {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                // RELATIVE_PATH exists only from Android Q, so on older versions folderName is not
                // used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$folderName")
                }
            }

            val contentResolver = context.contentResolver
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
            // use returns compress's Boolean, which is never null, so the elvis return happens
            // only when openOutputStream gives null.
            contentResolver.openOutputStream(uri)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            } ?: return null

            uri.toString()
        } catch (e: Exception) {
            Logger.error(e, "saveBitmap")
            null
        }
    }
}
