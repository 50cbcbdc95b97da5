/*
 * Stores bitmaps as JPEG files in the app's private files directory and finds or removes them by
 * file name. Each method resolves the name against context.filesDir, so a name saved by saveToFile
 * gives the same path from getFilePath. Errors are printed and become an empty string or a plain
 * return rather than being thrown.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import java.io.File
import java.io.IOException

/**
 * Android文件存储辅助类
 */
object BitmapFileStore {
    /**
     * 将Bitmap保存至指定文件
     */
    @JvmStatic
    fun saveToFile(
        context: Context,
        bitmap: Bitmap,
        targetFileName: String?,
    ): String {
        val filePath: String
        var targetFile: File? = null
        return try {
            // A failed write returns "", as no file was saved; the stream is closed either way.
            try {
                // The File is built only to report its absolute path; openFileOutput writes that
                // same name in filesDir with MODE_PRIVATE, replacing any earlier content.
                targetFile = File(context.filesDir, targetFileName)
                context.openFileOutput(targetFileName, Context.MODE_PRIVATE).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            }
            if (targetFile != null) {
                filePath = targetFile.absolutePath
                return filePath
            }
            ""
        } catch (e: Exception) {
            // Exceptions other than IOException, for example one thrown by compress, also end in
            // an empty string.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 检查指定文件存不存在
     */
    @JvmStatic
    fun getFilePath(
        context: Context,
        fileName: String,
    ): String {
        try {
            // The path is joined by hand, so a fileName of "a.jpg" gives filesDir's path followed
            // by "/a.jpg".
            val path = context.filesDir.toString() + "/" + fileName
            if (File(path).exists()) {
                return path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 删除指定Jpeg文件
     */
    @JvmStatic
    fun deleteJpegFile(
        context: Context,
        fileName: String,
    ) {
        try {
            val path = context.filesDir.toString() + "/" + fileName
            if (TextUtils.isEmpty(path)) {
                return
            }
            // The match is case-sensitive: "a.jpg" is deleted, while "a.JPG" or "a.jpeg" is left
            // in place.
            if (!path.endsWith(".jpg")) {
                return
            }
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
