/*
 * Computes and persists a 0/1 flag from the install referrer. init first reads the stored value,
 * and if none exists it connects to the Install Referrer service. The callback then classifies the
 * referrer and saves the result to the field and preferences. Until that happens, getFlag returns
 * -1.
 */
package app.referrer

import android.content.Context
import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import strings.StringUtils

object ReferrerBuFlag {

    /**
     * -1 until the flag has been read or computed.
     */
    private var buFlag: Int = -1
    
    /**
     * Created lazily from the first context passed in and reused after that.
     */
    private var prefs: SharedPreferences? = null
    
    /**
     * The single cached editor is reused for every write.
     */
    private var prefsEditor: SharedPreferences.Editor? = null

    private fun getPrefs(context: Context): SharedPreferences {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_sp_bu", 0)
        }
        return prefs!!
    }

    private fun getEditor(context: Context): SharedPreferences.Editor {
        if (prefsEditor == null) {
            prefsEditor = getPrefs(context).edit()
        }
        return prefsEditor!!
    }

    private fun readFlag(context: Context): Int {
        return getPrefs(context).getInt("bu_flag", -1)
    }

    private fun saveFlag(context: Context, flag: Int) {
        this.buFlag = flag
        // The field is updated at once, while apply writes to disk asynchronously.
        getEditor(context).putInt("bu_flag", flag).apply()
    }

    /**
     * Stores 1 for gclid referrers or non-organic installs, otherwise 0.
     */
    private fun evaluateReferrer(context: Context, referrer: String) {
        val hasGclid = StringUtils.hasToken(referrer, "gclid")
        // Example: "utm_medium=organic" gives hasOrganic true.
        val hasOrganic = StringUtils.hasParam(referrer, "utm_medium=organic") ||
                StringUtils.hasParam(referrer, "utm_medium=(not%20set)")

        // Example: an organic referrer without gclid gives 0, and adding gclid gives 1. A referrer
        // matching neither gives 1.
        val flag = if (!hasGclid && hasOrganic) 0 else 1
        saveFlag(context, flag)
    }

    fun getFlag(): Int {
        return buFlag
    }

    /**
     * Loads the stored flag, or queries the install referrer when none is stored yet.
     */
    fun init(ctx: Context) {
        try {
            val context = ctx.applicationContext
            buFlag = readFlag(context)
            // A stored 0 or 1 skips the referrer query entirely.
            if (buFlag != -1) {
                return
            }

            val manager = InstallReferrerClient.newBuilder(context).build()
            // This is asynchronous, so the flag stays -1 until the callback saves it.
            manager.startConnection(InitCallback(manager, context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class InitCallback(
        private val manager: InstallReferrerClient,
        private val context: Context
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(result: Int) {
            // 0 is the library's OK response. On any other result nothing is saved, so the next
            // init queries again.
            if (result == 0) {
                try {
                    val referrerUrl = manager.installReferrer.installReferrer ?: ""
                    evaluateReferrer(context, referrerUrl)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // The connection is closed on success and failure alike.
            manager.endConnection()
        }

        override fun onInstallReferrerServiceDisconnected() {
            // No-op
        }
    }
}
