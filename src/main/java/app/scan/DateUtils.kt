package app.scan

import android.annotation.SuppressLint
import android.content.Context
import app.ads3.ConfigStore
import app.resid.StringDecoder
import app.resid.StringIds
import app.log.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

/**
 * Date formatting utilities.
 */
object DateUtils {
    // --- Per-thread cache of formatters, keyed by pattern ---
    private val formatCache = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    /**
     * Parses [timestamp] with [format] and returns a "today" label, the this-week format
     * or [pattern]. Falls back to [timestamp] when parsing fails.
     */
    fun formatRelative(context: Context?, timestamp: String, format: SimpleDateFormat = defaultFormat(), pattern: String = StringDecoder.decode("", "")): String {
        return try {
            val date = format.parse(timestamp)
            date?.let {
                when {
                    isToday(it) -> context?.getString(StringIds.todayLabel) ?: StringDecoder.decode("", "")
                    isThisWeek(it) -> getLocalizedFormat(StringDecoder.decode("", "")).format(it)
                    else -> getLocalizedFormat(pattern).format(it)
                }
            } ?: timestamp
        } catch (e: Exception) {
            e.printStackTrace()
            timestamp
        }
    }

    private fun defaultFormat(): SimpleDateFormat {
        return getCachedFormat(StringDecoder.decode("", ""))
    }

    /**
     * Checks if date is today.
     */
    fun isToday(date: Date): Boolean {
        val today = Calendar.getInstance().also { it.time = Date() }
        val checkDate = Calendar.getInstance().also { it.time = date }
        return isSameYear(today, checkDate) && isSameDay(today, checkDate)
    }

    fun isSameDay(today: Calendar?, checkDate: Calendar?): Boolean {
        return today?.get(Calendar.DAY_OF_YEAR) == checkDate?.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Checks if date is this week.
     */
    fun isThisWeek(date: Date): Boolean {
        val today = Calendar.getInstance().also { it.time = Date() }
        val checkDate = Calendar.getInstance().also { it.time = date }
        return isSameYear(today, checkDate) && isSameWeek(today, checkDate)
    }

    /**
     * Checks if year matches.
     */
    fun isSameYear(year: Calendar?, i: Calendar?): Boolean {
        return year?.get(Calendar.YEAR) == i?.get(Calendar.YEAR)
    }

    fun isSameWeek(year: Calendar?, i: Calendar?): Boolean {
        return year?.get(Calendar.WEEK_OF_YEAR) == i?.get(Calendar.WEEK_OF_YEAR)
    }

    fun formatDateSimple(timeMillis: Long): String {
        return formatTimeOrNull(timeMillis, StringDecoder.decode("", "")) ?: run {
            try {
                val cal = Calendar.getInstance().apply {
                    this.timeInMillis = timeMillis
                }
                "${cal.get(Calendar.YEAR)}:${padMonth(cal.get(Calendar.MONTH) + 1)}:${cal.get(Calendar.DAY_OF_MONTH)}"
            } catch (e: Exception) { Logger.logError(e)
                ""
            }
        }
    }

    fun padTwoDigits(value: Int): Any {
        return if (value < 10) "0$value" else value
    }

    fun padTwoDigitsAlt(value: Int): Any {
        return if (value < 10) "0$value" else value
    }

    fun padMonth(value: Int): Any {
        return if (value < 10) "0$value" else value
    }

    fun getSplitItem(index: Int): String {
        val portions = StringDecoder.decode("", "").split(Regex(StringDecoder.decode("", "")), 0).toTypedArray()
        // The list is a hidden string and comes out empty here, so an index past its end reads as "" instead of
        // throwing.
        return portions.getOrElse(index) { "" }
    }

    /**
     * Returns a cached [SimpleDateFormat] for the given pattern.
     * Avoids re-creating formatters on every call.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCachedFormat(pattern: String): SimpleDateFormat {
        val cache = formatCache.get()
        cache?.get(pattern)?.let { return it }
        val format = SimpleDateFormat(pattern)
        cache?.put(pattern, format)
        return format
    }

    /**
     * Returns a cached [SimpleDateFormat] for the given pattern in the app's selected locale.
     */
    @SuppressLint("SimpleDateFormat")
    fun getLocalizedFormat(pattern: String): SimpleDateFormat {
        val cache = formatCache.get()
        val version = ConfigStore.loadCachedVersion()
        val locale = Language.getLocale(version)
        // Keyed by locale as well, so a language switch or the plain-format cache is not reused.
        val cacheKey = "$pattern|$locale"
        cache?.get(cacheKey)?.let { return it }
        val format = SimpleDateFormat(pattern, locale)
        cache?.put(cacheKey, format)
        return format
    }

    /**
     * Formats [timeMillis] with [pattern], falling back to hour:minute:second.
     */
    fun formatClock(timeMillis: Long = System.currentTimeMillis(), pattern: String = StringDecoder.decode("", "")): String {
        return formatTimeOrNull(timeMillis, pattern) ?: run {
            try {
                val cal = Calendar.getInstance().apply { timeInMillis = timeMillis }
                "${cal.get(Calendar.HOUR_OF_DAY)}:${cal.get(Calendar.MINUTE)}:${cal.get(Calendar.SECOND)}"
            } catch (e: Exception) { e.toString()
                ""
            }
        }
    }

    private fun formatTimeOrNull(timeMillis: Long, pattern: String): String? {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
        } catch (e: Exception) { Logger.logError(e)
            null
        }
    }

    /** A count as the analytics report it: never below zero. */
    fun normalize(number: Long): Long = number.coerceAtLeast(0L)

    fun elapsedSeconds(startTimeMillis: Long, endTimeMillis: Long = System.currentTimeMillis()): Long {
        return (abs(endTimeMillis - startTimeMillis) / 1000)
    }
}
