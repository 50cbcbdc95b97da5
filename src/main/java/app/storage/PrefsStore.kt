/*
 * Wraps one private SharedPreferences file in typed getters and setters. Every call looks the file
 * up by name, and each setter writes with apply, which updates memory at once and writes to disk
 * later.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The ad and consent configuration store: what the consent setup writes (vendor, status, policy address, override,
 * version) and what the ad code reads, per ad unit ("<unit>_<key>") before the plain key.
 */
object PrefsStore {
    /**
     * Every accessor here reads and writes this one file.
     */
    private const val FILE = "ad_config"

    @JvmStatic
    fun preferences(context: Context): SharedPreferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = preferences(context)

    @JvmStatic
    fun getInt(context: Context, key: String, def: Int): Int = preferences(context).getInt(key, def)

    /**
     * Falls back to def when the platform returns null.
     */
    @JvmStatic
    fun getString(context: Context, key: String, def: String): String = preferences(context).getString(key, def) ?: def

    /**
     * For example, with unit "banner" and key "limit", this reads "banner_limit", then "limit",
     * then def. A null unit builds the key "null_limit".
     */
    @JvmStatic
    fun getIntForUnit(context: Context, unit: String?, key: String, def: Int): Int =
        preferences(context).getInt("${unit}_$key", getInt(context, key, def))

    /**
     * Follows the same fallback order as getIntForUnit and reuses one preferences handle for both
     * reads.
     */
    @JvmStatic
    fun getBooleanForUnit(context: Context, unit: String?, key: String, def: Boolean): Boolean =
        preferences(context).let { it.getBoolean("${unit}_$key", it.getBoolean(key, def)) }

    @JvmStatic
    fun setVendorName(context: Context, value: String?) = preferences(context).edit().putString("vendor_name", value).apply()

    @JvmStatic
    fun setStatus(context: Context, value: Int) = preferences(context).edit().putInt("status", value).apply()

    @JvmStatic
    fun setPrivacyUrl(context: Context, value: String?) = preferences(context).edit().putString("privacy_url", value).apply()

    @JvmStatic
    fun setConsentOverride(context: Context, value: Boolean) = preferences(context).edit().putBoolean("consent_override", value).apply()

    /**
     * Returns 0 until setSavedVersion has stored a value.
     */
    @JvmStatic
    fun getSavedVersion(context: Context): Int = preferences(context).getInt("saved_version", 0)

    @JvmStatic
    fun setSavedVersion(context: Context, value: Int) = preferences(context).edit().putInt("saved_version", value).apply()

    /**
     * This object has no setter for this key, so the value stays 0 until it is written elsewhere.
     */
    @JvmStatic
    fun getLastFetchTime(context: Context): Long = preferences(context).getLong("last_fetch_time", 0L)
}
