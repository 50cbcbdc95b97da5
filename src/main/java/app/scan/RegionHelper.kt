package app.scan

import android.os.Build
import app.config.CountStore
import app.resid.StringDecoder
import app.util2.JapaneseLocale
import timing.TimeSource
import java.util.Locale
import java.util.TimeZone

object RegionHelper {

    private fun isMultiZoneRegion(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }

        val language = Locale.getDefault().language
        if (language.isNotEmpty() && language.startsWith(StringDecoder.decode("", ""), true)) {
            val timeZoneId = TimeZone.getDefault().id
            val timezoneList = listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            return timeZoneId in timezoneList
        }
        return false
    }

    private fun isPrimaryRegion(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val language = Locale.getDefault().language
        if (!language.isEmpty() && language.startsWith(StringDecoder.decode("", ""), true)) {
            if (TimeZone.getDefault().id != StringDecoder.decode("", "")) {
                return false
            }
        } else {
            return false
        }

        return true
    }


    private fun isSecondaryRegion(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val language = Locale.getDefault().language
        if (!language.isEmpty() && language.startsWith(StringDecoder.decode("", ""), true)) {
            if (TimeZone.getDefault().id != StringDecoder.decode("", "")) {
                return false
            }
        } else {
            return false
        }
        return true
    }


    private fun isTimeZoneOnlyRegion(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        if (TimeZone.getDefault().id != StringDecoder.decode("", "")) {
            return false
        }
        return true
    }

    fun getRegionTag(): String {
        val isClusterDevice = TimeSource.getElapsedDays() >= 11
        var nowTag = ""
        if (!isClusterDevice) {
            return nowTag
        }
        val scanCount: Int = CountStore.ScanCount.getCount()
        val isUsedLimit = scanCount >= 3
        if (isUsedLimit) {
            return nowTag
        }
        nowTag = if (isPrimaryRegion()) {
            StringDecoder.decode("", "")
        }
        else if (isSecondaryRegion()) {
            StringDecoder.decode("", "")
        }
        else if (isTimeZoneOnlyRegion()) {
            StringDecoder.decode("", "")
        }
        else if (isMultiZoneRegion()) {
            StringDecoder.decode("", "")
        } else {
            ""
        }
        return nowTag
    }

    fun getVersionGate(): Int {
        if (!JapaneseLocale.isJapanese()) {
            return 0
        }
        val activeDays = TimeSource.getElapsedDays()
        val isActiveLongEnough = activeDays >= 12
        if (!isActiveLongEnough) {
            return 0
        }
        val scanCount: Int = CountStore.ScanCount.getCount()
        val hasReachedLimit = scanCount >= 3
        if (hasReachedLimit) {
            return 0
        }
        val currentSdk = Build.VERSION.SDK_INT
        return currentSdk
    }
}
