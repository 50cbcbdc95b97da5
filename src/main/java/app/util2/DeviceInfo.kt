package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * Both values fall back to "" rather than null.
 */
object DeviceInfo {
    /** The device's Android id, or "" when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** This app's version name, as the settings' version row shows it; "" when it cannot be read. */
    @JvmStatic
    fun versionName(context: Context): String = try {
        // A null versionName becomes "", the same as a missing package.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
