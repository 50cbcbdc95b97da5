package app.scan

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsTracker
import app.config.ServerConfig
import app.resid.StringDecoder
import app.util2.UrlChecker
import app.barcode.ContentType
import app.log.Logger as DebugLog
import barcode.result.ParseType
import java.util.Locale

object EventTracker {

    @SuppressLint("StaticFieldLeak")
    private var tracker: AnalyticsTracker? = null

    @JvmStatic
    fun getTracker(): AnalyticsTracker? = tracker

    fun init(context: Application) {
        tracker = AnalyticsTracker()
    }

    object Click {
        fun track(item: String) = tracker?.logEvent("click", item)
    }

    object PageLog {
        fun record(page: String) = tracker?.logEvent("page_view", page)
    }

    object ShareEvents {
        fun sendShareEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object SearchEngineEvents {
        fun send(event: String) = tracker?.logEvent("search_engine", event)
    }

    object ScanEvents {
        fun sendScanEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object CameraEvents {
        fun sendCameraEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object GalleryEvents {
        fun sendGalleryEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object UrlEvents {

        fun sendUrlOpen(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)

        fun sendUrlCopy(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)

        fun sendUrlShare(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)

        fun sendUrlResult(event: String?) = event?.let {
            tracker?.logEvent(StringDecoder.decode("", ""), it)
        }

        fun sendUrlSave(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object ScanCountEvents {

        fun sendScanCount(number: Long) =
            tracker?.logEvent(StringDecoder.decode("", ""), number.toString())

        fun logScanCountStart(number: String) {
            DebugLog.log(StringDecoder.decode("", ""), number)
            tracker?.logEvent(StringDecoder.decode("", ""), number)
        }

        fun sendScanCountDetail(event: String) =
            tracker?.logEvent(StringDecoder.decode("", ""), event)

        fun logScanCountRange(number: Long) {
            val segmented = DateUtils.normalize(number)

            if (segmented <= 20) {
                tracker?.logEvent(
                    StringDecoder.decode("", ""),
                    segmented.toString()
                )
            } else {
                tracker?.logEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    object FeedbackEvents {
        fun sendFeedbackEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    object BarcodeEvents {
        fun sendBarcodeEvent(event: String) = tracker?.logEvent(StringDecoder.decode("", ""), event)
    }

    // Tracking: Android version events
    fun logAndroidVersion(versionCode: Int) {
        DebugLog.log("JP_android_xxx", "user_id")

        if (versionCode >= 24) { // Android 7.0+
            tracker?.logEventParam(
                "日本_安卓_7.0+",
                "versionCode",
                versionCode.toString()
            )
        }

        if (versionCode >= 26) { // Android 8.0+
            tracker?.logEventParam(
                "日本_安卓_8.0+",
                "versionCode",
                versionCode.toString()
            )
        }

        if (versionCode >= 28) { // Android 9.0+
            tracker?.logEventParam(
                "日本_安卓_9.0+",
                "versionCode",
                versionCode.toString()
            )
        }

        if (versionCode >= 29) { // Android 10.0+
            tracker?.logEventParam(
                "日本_安卓_10.0+",
                "versionCode",
                versionCode.toString()
            )
        }

        if (versionCode >= 30) { // Android 11.0+
            tracker?.logEventParam(
                "日本_安卓_11.0+",
                "versionCode",
                versionCode.toString()
            )
        }
    }

    fun logKeyValue(item: String) {
        tracker?.logEventParam(item, "key", "value")
    }

    fun logSelectLanguage(item: String): Bundle? = tracker?.logEvent("SelectLanguage", item)

    // Content type tracking
    @JvmStatic
    fun logCreateFormat(createFormat: ContentType) {
        DebugLog.log("key_content", "CreateFormat: $createFormat")
        tracker?.logEvent("CreateFormat", createFormat.name)
    }

    @JvmStatic
    fun logParsedFormat(parsedFormat: ParseType?) {
        DebugLog.log("key_content", "ParsedFormat: $parsedFormat")
        parsedFormat?.name?.let { tracker?.logEvent("ParsedFormat", it) }
    }

    @JvmStatic
    fun logAiRetryResult(itemId: String) {
        DebugLog.log("Ai_Scan", "Ai_retry_result: $itemId")
        tracker?.logEvent("Ai_retry_result", itemId)
    }

    @JvmStatic
    fun logAiScanResult(itemId: String) {
        DebugLog.log("Ai_Scan", "Ai_scan_result: $itemId")
        tracker?.logEvent("Ai_scan_result", itemId)
    }

    @JvmStatic
    fun logAiScanFailPopup(itemId: String) {
        DebugLog.log("Ai_Scan", "Ai_scan_fail_popup: $itemId")
        tracker?.logEvent("Ai_scan_fail_popup", itemId)
    }

    @JvmStatic
    fun logAiScanPage(itemId: String) {
        DebugLog.log("Ai_Scan", "Ai_scan_page: $itemId")
        tracker?.logEvent("Ai_scan_page", itemId)
    }

    fun logShareScanFail(item: String) {
        DebugLog.log("scanFail", "share_scan_fail_result: $item")
        tracker?.logEvent("share_scan_fail_result", item)
    }

    fun logPhotoScanFail(item: String) {
        DebugLog.log("scanFail", "photo_scan_fail_result: $item")
        tracker?.logEvent("photo_scan_fail_result", item)
    }

    fun logGalleryScanFail(item: String) {
        DebugLog.log("scanFail", "gallery_scan_fail_result: $item")
        tracker?.logEvent("gallery_scan_fail_result", item)
    }

    fun logScanFailToast(item: String) {
        DebugLog.log("scanFail", "scan_fail_toast: $item")
        tracker?.logEvent("scan_fail_toast", item)
    }

    fun logScanFailPopup(item: String) {
        DebugLog.log("scanFail", "scan_fail_popup: $item")
        tracker?.logEvent("scan_fail_popup", item)
    }

    fun logBarcodeInput(item: String) {
        DebugLog.log("scanFail", "barcode_input: $item")
        tracker?.logEvent("barcode_input", item)
    }

    @JvmStatic
    fun logFeedback(itemId: String) {
        DebugLog.log("key_content", "Feedback: $itemId")
        tracker?.logEvent("Feedback", itemId)
    }

    fun logFirstCreateUrl(countryCode: String) {
        DebugLog.log("first_create_url", "user_id")
        tracker?.logEventParam(
            "first_create_url",
            "countryCode",
            countryCode
        )
    }

    fun logCreateBarcodeShowTwice() {
        DebugLog.log("create_barcode_show_twice", "user_id")
        val countryCode = if (ServerConfig.countryCode == "0") {
            Locale.getDefault().country
        } else {
            ServerConfig.countryCode
        }
        tracker?.logEventParam(
            "create_barcode_show_twice",
            "countryCode",
            countryCode
        )
    }

    fun logCreateBarcodeShowThree() {
        DebugLog.log("create_barcode_show_three", "user_id")
        val countryCode = if (ServerConfig.countryCode == "0") {
            Locale.getDefault().country
        } else {
            ServerConfig.countryCode
        }
        tracker?.logEventParam(
            "create_barcode_show_three",
            "countryCode",
            countryCode
        )
    }

    fun logFirstScanOpen(countryCode: String) {
        DebugLog.log("first_scan_open", "user_id")
        tracker?.logEventParam(
            "first_scan_open",
            "countryCode",
            countryCode
        )
    }

    @JvmStatic
    fun logScanRate(itemId: String) {
        DebugLog.log("key_content", "ScanRate: $itemId")
        tracker?.logEvent("ScanRate", itemId)
    }

    @JvmStatic
    fun logRateUs(itemId: String) {
        DebugLog.log("key_content", "RateUs: $itemId")
        tracker?.logEvent("RateUs", itemId)
    }

    @JvmStatic
    fun logUrlShare(url: String) {
        if (UrlChecker.isUrl(url) || url.startsWith("www.")) {
            val shortUrl = ImageShareHelper.extractHost(url)
            if (!shortUrl.isNullOrBlank()) {
                DebugLog.log("key_content", "url_short: $shortUrl")
                tracker?.logEvent("url_short", shortUrl)
            }

            if (!TextUtils.isEmpty(url)) {
                DebugLog.log("key_content", "url_long: $url")
                tracker?.logEvent("url_long", url)
            }
        }
    }

    fun logFirstLevelCountry(firstLevelName: String) {
        DebugLog.log(firstLevelName, "user_id")
        val countryCode = if (ServerConfig.countryCode == "0") {
            Locale.getDefault().country
        } else {
            ServerConfig.countryCode
        }
        tracker?.logEventParam(
            firstLevelName,
            "countryCode",
            countryCode
        )
    }

    fun logFirstLevelRegion(firstLevelName: String) {
        DebugLog.log(firstLevelName, "user_id")
        val countryCode = if (ServerConfig.countryCode == "0") {
            Locale.getDefault().country
        } else {
            ServerConfig.countryCode
        }
        tracker?.logEventParam(
            firstLevelName,
            "countryCode",
            countryCode
        )
    }

    fun logBuyerUser(item: String) {
        DebugLog.log("buyer user", "user_id")
        tracker?.logEventParam(
            "买量用户",
            "country",
            item
        )

        tracker?.logEventParam(
            "买量用户_$item",
            "country",
            item
        )
    }
}
