package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceInfo {
    /** The device's Android id, or "" when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
