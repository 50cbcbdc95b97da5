/*
 * Reports whether a global system setting, named by a decoded string, holds a value above zero; an
 * absent setting reads as zero.
 */
package app.scan

import android.content.Context
import android.provider.Settings
import app.resid.StringDecoder

object DeviceSettings {
    @JvmStatic
    fun isSettingOn(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, StringDecoder.decode("FWw0YUhzCWY5biFzWl8JYw1pAWkOaVFz", "eoEGNSsZ"), 0) > 0
    }
}
