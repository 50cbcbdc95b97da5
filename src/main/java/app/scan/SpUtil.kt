package app.scan

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.resid.StringDecoder
import app.log.Logger
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/**
 * Lazily opened preferences wrapper; every read falls back to the caller's default when no
 * preferences file can be opened.
 */
class SpUtil {

    private var prefs: SharedPreferences? = null

    /**
     * Caches the handle only once it is non-null, so a missing App instance is retried on the next
     * call instead of staying null for good.
     */
    private fun getPreferences(): SharedPreferences? {
        if (prefs == null) {
            prefs =
                App.getInstance()?.getSharedPreferences(StringDecoder.decode("NXJmXzhyLmZz", "36DRHK6G"
                    ), Context.MODE_PRIVATE)
        }
        return prefs
    }

    fun getInt(key: String, defaultValue: Int): Int {
        // Hidden keys can meet under one name with a value of another type: that reads as the default too.
        return try { getPreferences()?.getInt(key, defaultValue) ?: defaultValue } catch (e: ClassCastException) { defaultValue }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        // Hidden keys can meet under one name with a value of another type: that reads as the default too.
        return try { getPreferences()?.getLong(key, defaultValue) ?: defaultValue } catch (e: ClassCastException) { defaultValue }
    }

    fun getString(key: String, defaultValue: String): String {
        // Hidden keys can meet under one name with a value of another type: that reads as the default too.
        return try { getPreferences()?.getString(key, defaultValue) ?: defaultValue } catch (e: ClassCastException) { defaultValue }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Hidden keys can meet under one name with a value of another type: that reads as the default too.
        return try { getPreferences()?.getBoolean(key, defaultValue) ?: defaultValue } catch (e: ClassCastException) { defaultValue }
    }

    /**
     * Writes synchronously via commit, blocking the caller until the value is on disk; unsupported
     * types and write failures are logged, never thrown to the caller.
     */
    fun putValue(key: String, value: Any) {
        try {
            when (value) {
                is String -> {
                    getPreferences()?.edit(commit = true) { putString(key, value as String?) }
                }

                is Int -> {
                    getPreferences()?.edit(commit = true) { putInt(key, value) }
                }

                is Boolean -> {
                    getPreferences()?.edit(commit = true) { putBoolean(key, value) }
                }

                is Float -> {
                    getPreferences()?.edit(commit = true) { putFloat(key, value) }
                }

                is Long -> {
                    getPreferences()?.edit(commit = true) { putLong(key, value) }
                }

                else -> {
                    // Doubles and other types fall here; the throw is caught just below and only
                    // logged.
                    throw IllegalArgumentException("SPUtil can't set illegal type:${value.toString()}")
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.logException(e, StringDecoder.decode("J1AWdFhseHM1dA==", "mbVSLwDv"))
        }
    }

    companion object {

        @Volatile
        private var instance: SpUtil? = null

        // Double-checked lazy singleton
        fun getInstance(): SpUtil {
            // The volatile field lets the unlocked first check see a fully built instance; the
            // second check inside the lock stops two threads each creating one.
            return instance ?: synchronized(
                this
            ) {
                instance ?: SpUtil()
                    .also { instance = it }
            }
        }
    }
}
