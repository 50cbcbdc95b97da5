package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting

/** One row of the settings list; [viewType] picks how [SettingAdapter] shows it. */
class SettingItem {
    enum class SettingType { PERMISSION, BEEP, AUTO_COPY, SEARCH_ENGINE, DARK_MODE, LANGUAGE, FAQ, TERMS, RATING, SHARE, DEBUG, PRO, GENERAL }

    var type: SettingType? = null
    /**
     * Codes as listed on SettingAdapter; the default 0 is a plain row.
     */
    var viewType = 0
    var title: String? = null
    var subtitle: String? = null
    /**
     * 0 means no icon.
     */
    var icon = 0
    var value: String? = null
    var enabled = false
    var checked = false
}
