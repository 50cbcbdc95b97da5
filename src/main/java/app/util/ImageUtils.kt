package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri

object ImageUtils {
    val instance: ImageUtils get() = this

    fun getExifRotation(path: String?): Int {
        return try {
            val exif = if (path != null) ExifInterface(path) else null
            val orientation = exif?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when {
                orientation == ExifInterface.ORIENTATION_ROTATE_90 -> 90
                orientation == ExifInterface.ORIENTATION_ROTATE_180 -> 180
                orientation == ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun decodeScaledBitmap(filePath: String?): Bitmap? {
        if (filePath.isNullOrBlank()) return null
        val uri = Uri.parse(filePath)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(uri.path, options)

        options.inJustDecodeBounds = false

        val sampleSizeHeight = if (options.outHeight > 800) options.outHeight / 800 else 1
        val sampleSizeWidth = if (options.outWidth > 800) options.outWidth / 800 else 1

        options.inSampleSize = sampleSizeHeight.coerceAtLeast(sampleSizeWidth)

        return BitmapFactory.decodeFile(uri.path, options)
    }

}
