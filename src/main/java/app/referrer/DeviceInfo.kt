package app.referrer

import android.content.Context
import android.os.Build

/** Facts about the device and this install that the bridge hands to the Flutter module. */
object DeviceInfo {
    val apiLevel: Int get() = Build.VERSION.SDK_INT

    @Suppress("DEPRECATION")
    fun versionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    fun versionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun packageName(context: Context): String = context.packageName

    /**
     * An empty string when the platform reports no installer.
     */
    @Suppress("DEPRECATION")
    fun installerName(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""

    /** The given label when there is one, else the app's own. */
    fun appLabel(context: Context, label: String?): String =
        if (!label.isNullOrEmpty()) label else context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The referrer flag in its string form.
     */
    fun referrerInfo(context: Context): String = ReferrerBuFlag.getFlag().toString()
}
