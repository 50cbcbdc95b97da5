/*
 * Stores one Float running total in a private SharedPreferences file. The SharedPreferences object
 * and a single Editor are cached in fields after first use, so only the first Context passed
 * decides which file is opened.
 */
package app.adsdk

import android.content.Context
import android.content.SharedPreferences

object TroasCache {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    private fun getPrefs(context: Context): SharedPreferences {
        if (prefs == null) {
            prefs = context.getSharedPreferences("sp_tai_chi", Context.MODE_PRIVATE)
        }
        return prefs!!
    }

    private fun getEditor(context: Context): SharedPreferences.Editor {
        if (editor == null) {
            editor = getPrefs(context).edit()
        }
        return editor!!
    }

    /*
    * 获取已接受广告收入
    * */
    fun getTroas(context: Context): Float {
        // Returns 0 until a value has been stored.
        return getPrefs(context).getFloat("taichiTroasCache", 0f)
    }

    /*
    * 设置广告收入
    * */
    fun setTroas(context: Context, value: Float) {
        // apply writes to disk asynchronously, and the next getTroas already sees the new value.
        getEditor(context).putFloat("taichiTroasCache", value).apply()
    }
}
