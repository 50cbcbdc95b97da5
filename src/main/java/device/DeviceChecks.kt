package device

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Build
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/** Facts about this build and device that the ad and consent code branch on. */
object DeviceChecks {
    /** True for a debuggable build of the app. */
    @JvmStatic
    fun isDebugBuild(): Boolean =
        (App.instance?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** True on the vendor devices whose start-up the app treats specially. */
    @JvmStatic
    fun isRestricted(): Boolean = app.scan.ImageShareHelper.isKnownVendorDevice()

    /** True on an emulator or a test harness, where only test ads may be asked for. */
    @JvmStatic
    fun isTestDevice(activity: Activity): Boolean =
        Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("robolectric")
}
