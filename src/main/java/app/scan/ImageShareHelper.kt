/*
 * Android helpers for sharing an image, reading EXIF rotation, trimming a URL to its host, and
 * checking notification permission, network state and device/SDK conditions. Each method stands
 * alone. shareImage, getExifRotation and hasActiveNetwork catch every exception and return null, 0
 * or false instead.
 */
package app.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.resid.StringDecoder
import app.resid.StringIds
import app.log.Logger

object ImageShareHelper {
    /**
     * Used as an extra key, with shareText as its value, on the share intent.
     */
    @JvmField
    val shareSubject: String = StringDecoder.decode("", "")

    @JvmField
    val shareText: String = StringDecoder.decode("", "")

    /**
     * True only on API 30 to 32 for a single manufacturer; used only by getRetryDelay.
     */
    private fun isSlowVendorDevice(): Boolean {
        return Build.VERSION.SDK_INT in 30..32 &&
                Build.MANUFACTURER.lowercase() == StringDecoder.decode("", "")
    }

    fun isKnownVendorDevice(): Boolean {
        return Build.VERSION.SDK_INT in 30..32 &&
                when (Build.MANUFACTURER.lowercase()) {
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") -> true
                    else -> false
                }
    }

    @JvmStatic
    fun shareImage(context: Context, bitmap: Bitmap, path: String?): String? {
        return try {
            val savedPath = path ?: MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

            val savedUri: Uri = Uri.parse(savedPath)
            val shareIntent = Intent()
            shareIntent.action = StringDecoder.decode("", "")
            shareIntent.type = StringDecoder.decode("", "")
            shareIntent.putExtra(shareSubject, shareText)
            shareIntent.putExtra(StringDecoder.decode("", ""), savedUri)

            context.startActivity(
                Intent.createChooser(shareIntent, context.getString(StringIds.chooserTitle))
            )

            savedPath
        } catch (e: Exception) {
            Logger.report(e, StringDecoder.decode("", ""))
            null
        }
    }

    fun getExifRotation(path: String?): Int {
        return try {
            // A null path gives a null exif, so orientation is null and the result is 0.
            val exif: ExifInterface? = path?.let { ExifInterface(it) }
            val orientation =
                exif?.getAttributeInt(StringDecoder.decode("", ""), ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotation codes map to degrees; flipped, transposed and unknown
            // orientations give 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            Logger.report(e)
            0
        }
    }

    fun extractHost(url: String?): String {
        if (url.isNullOrEmpty()) return ""

        // The host starts past the scheme prefix, when there is one.
        val domainStart = url.indexOf("://").let { if (it < 0) 0 else it + 3 }
        var domainEnd = url.indexOf('/', domainStart)
        if (domainEnd == -1) {
            domainEnd = url.length
        }
        var hostname = url.substring(domainStart, domainEnd)

        val maxLength = 40
        // Hosts longer than 40 characters are cut to their first 40.
        if (hostname.length > maxLength) {
            hostname = hostname.substring(0, maxLength)
        }
        return hostname
    }

    /** True when the app may post notifications (always so before Android 13). */
    fun hasPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED

    fun getRetryDelay(): Long {
        // Delay in milliseconds, longer only when isSlowVendorDevice holds.
        return if (isSlowVendorDevice()) 2500L else 1000L
    }

    fun hasActiveNetwork(context: Context): Boolean {
        return try {
            val connectivityManager = context.getSystemService(
                StringDecoder.decode("", "")
            ) as ConnectivityManager

            // True if any network reports connected; a null info counts as not connected.
            connectivityManager.allNetworks.any { network ->
                val info = connectivityManager.getNetworkInfo(network)
                info != null && info.isConnected
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
