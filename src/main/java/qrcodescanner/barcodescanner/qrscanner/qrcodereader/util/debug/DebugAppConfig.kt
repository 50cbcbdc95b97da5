package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.scan.SpUtil
import org.json.JSONObject

/** The app's runtime debug switches, kept together as one JSON object. */
object DebugAppConfig {
    const val KEY_AB_RESULT_STYLE = "ab_result_style"
    const val KEY_DEBUG_BUY_USER = "debug_buy_user"
    const val KEY_LOW_STORAGE_THRESHOLD = "low_storage_threshold"
    const val KEY_IS_ADJUST_AD = "is_adjust_ad"
    const val KEY_IS_PREINSTALL_USER = "is_preinstall_user"
    const val KEY_DEBUG_BARCODE_DIALOG = "debug_barcode_dialog"
    const val KEY_FORCE_APP_UPDATE_DIALOG = "force_app_update_dialog"
    const val KEY_FORCE_NEW_VERSION_RED_DOT = "force_new_version_red_dot"

    /**
     * The preference holding the whole object as JSON text.
     */
    private const val CONFIG = "debug_app_config"

    /** The stored switches; an empty object when none are stored. */
    @JvmStatic
    fun getConfig(): JSONObject = JSONObject(SpUtil.getInstance().getString(CONFIG, "{}"))

    /**
     * Replaces the whole stored object. Read with getConfig, change it, then save, or the other
     * switches are lost.
     */
    @JvmStatic
    fun saveConfig(config: JSONObject) = SpUtil.getInstance().putValue(CONFIG, config.toString())
}
