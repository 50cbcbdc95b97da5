/*
 * A FileProvider whose companion turns a content or file Uri into a local path string.
 * getFilePathFromUri first copies the Uri's stream into a fixed file in the external cache and
 * returns that file's path. Only when this yields nothing does it fall back to resolveFilePath,
 * which reads the path from the document id or from a _data column query. The provider itself
 * attaches with a device-protected storage context on API 24 and up.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.base

import android.content.ContentUris
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class BaseFileProvider : FileProvider() {
    companion object FileHelper {

        private val AUTHORITY =
            "qrcodescanner.barcodescanner.qrscanner.qrcodereader.fileprovider"

        fun getAuthority() = AUTHORITY

        /**
         * Returns null when either argument is null. A Uri without an authority, such as a file
         * Uri, skips the copy and goes straight to resolveFilePath. Every copy writes to the same
         * cache file, so the path returned by one call points at content that the next call
         * overwrites.
         */
        fun getFilePathFromUri(context: Context?, uri: Uri?): String? {
            var path: String? = null
            var inputStream: InputStream? = null
            if (context != null && uri != null) {
                val authority = uri.authority
                if (authority != null) {
                    try {
                        // The stream is closed in the finally block whether or not the copy
                        // succeeded.
                        inputStream = context.contentResolver.openInputStream(uri)
                        val file = copyStreamToTempFile(context, inputStream)
                        if (file != null) {
                            path = file.path
                        }
                    } catch (e: Exception) {
                        // falls back to resolving the path from the uri below
                    } finally {
                        try {
                            inputStream?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // An empty path is treated like null, so the fallback also runs when the copy
                // produced no usable path. Any Throwable from the fallback leaves the result null.
                if (path == null || path.isEmpty()) {
                    try {
                        path = resolveFilePath(context, uri)
                    } catch (ignored: Throwable) {
                    }
                }
            }
            return path
        }

        private fun copyStreamToTempFile(
            context: Context,
            inputStream: InputStream?,
        ): File? {
            // A null stream, which openInputStream can return, gives no file.
            return if (inputStream == null) {
                null
            } else {
                try {
                    // The name is fixed whatever the content type is, so each copy replaces the
                    // previous one. A null externalCacheDir makes this a bare relative name.
                    val file = File(context.externalCacheDir, "tempFile.jpg")
                    try {
                        FileOutputStream(file).apply {
                            // The loop reads 8192-byte chunks until read returns -1, then flushes
                            // and closes. A failure partway through is caught below, and the file
                            // is still returned with whatever was written.
                            while (true) {
                                val buf = ByteArray(8192)
                                val c = inputStream.read(buf)
                                if (c != -1) {
                                    write(buf, 0, c)
                                } else {
                                    flush()
                                    close()
                                    break
                                }
                            }
                        }
                    } catch (exception: Exception) {
                    }
                    file
                } catch (ignore: Exception) {
                    null
                }
            }
        }

        private fun queryDataPath(
            context: Context,
            uri: Uri?,
            whereClause: String?,
            whereArgs: Array<String>?,
        ): String? {
            // Only the _data column is requested, and only the first row is read. For example, a
            // media query by _id returns the path of its one matching row.
            val columns = arrayOf("_data")
            var cursor: Cursor? = null
            return try {
                // uri!! throws for a null Uri. The catch turns that, like any other query failure,
                // into null, and finally closes the cursor.
                cursor = context.contentResolver.query(uri!!, columns, whereClause, whereArgs, null)
                if (cursor == null || !cursor.moveToFirst()) {
                    null
                } else {
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    cursor.getString(columnIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                cursor?.close()
            }
        }

        private fun resolveFilePath(context: Context, uri: Uri): String? {
            // Document Uris are handled by provider authority; other Uris are handled by scheme. A
            // content Uri goes to a _data query, a file Uri returns its own path, and anything
            // else gives null.
            return if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // An id such as primary:DCIM/a.jpg splits into the type primary and the path
                    // DCIM/a.jpg, which gives the external storage root followed by /DCIM/a.jpg.
                    // Any other volume returns null. An id without a colon throws on split[1], and
                    // getFilePathFromUri catches that.
                    val split = DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, true)) {
                        "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    } else {
                        return null
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    if (!TextUtils.isEmpty(id)) {
                        // An id like raw:/storage/x.pdf already holds the path, so the prefix is
                        // stripped. A numeric id is appended to the public downloads Uri and
                        // queried. A non-numeric id returns null.
                        if (id.startsWith("raw:")) {
                            Regex("raw:").replace(id, "")
                        } else {
                            try {
                                val contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    id.toLong()
                                )
                                queryDataPath(
                                    context,
                                    contentUri,
                                    null,
                                    null
                                )
                            } catch (exception: NumberFormatException) {
                                return null
                            }
                        }
                    } else {
                        return null
                    }
                } else if (isMediaDocument(uri)) {
                    // An id such as image:42 selects the images table and is queried as _id=42.
                    val split = DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
                    val type = split[0]
                    // An unknown media type leaves mediaUri null, and queryDataPath then throws on the
                    // null check and returns null.
                    val mediaUri: Uri? = when (type) {
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    val selectionArgs = arrayOf(split[1])
                    try {
                        queryDataPath(context, mediaUri, "_id=?", selectionArgs)
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                        return null
                    }

                } else {
                    return null
                }
            } else if ("content".equals(uri.scheme, true)) {
                try {
                    queryDataPath(context, uri, null, null)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                    return null
                }
            } else if ("file".equals(uri.scheme, true)) {
                try {
                    uri.path
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                    return null
                }
            } else {
                null
            }
        }

        /**
         * These three checks compare the authority with the fixed names of the system's downloads,
         * external storage and media document providers.
         */
        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        /**
         * Below API 24 the context is returned as is. From 24 on, a context that is already
         * device-protected is reused rather than wrapped again.
         */
        fun getDeviceProtectedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (context.isDeviceProtectedStorage) context else context.createDeviceProtectedStorageContext()
            } else context
        }
    }

    /**
     * The provider attaches with the device-protected context, whose storage is the one available
     * before the user first unlocks the device.
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(FileHelper.getDeviceProtectedContext(context), info)
    }
}
