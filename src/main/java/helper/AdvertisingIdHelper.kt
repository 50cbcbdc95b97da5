package helper

import android.content.Context
import android.provider.Settings

/** The device's advertising id and whether the user limited ad tracking. */
object AdvertisingIdHelper {
    data class Info(val id: String, val isLimitAdTrackingEnabled: Boolean)

    /** Read from the system's advertising settings; an empty id when the device has none. */
    fun getInfo(context: Context): Info {
        val id = Settings.Secure.getString(context.contentResolver, "advertising_id") ?: ""
        /**
         * A missing setting reads as 0; only exactly 1 counts as limited.
         */
        val limited = Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 0) == 1
        return Info(id, limited)
    }
}
