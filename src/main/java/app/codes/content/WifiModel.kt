package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/** A Wi-Fi network, written as a WIFI: record (no password for an open network). */
class WifiModel(
    var ssid: String = "",
    var password: String = "",
    var security: SecurityType = SecurityType.WPA,
) : BarcodeContent(ContentType.WiFi) {

    enum class SecurityType { WPA, WEP, NONE }

    override fun buildContent() {
        // Open networks drop the P: field entirely. Only the ssid and password are escaped: "a;b"
        // becomes a\;b.
        content = if (security == SecurityType.NONE) "WIFI:T:nopass;S:${ssid.escape()};;"
        else "WIFI:T:${security.name};S:${ssid.escape()};P:${password.escape()};;"
    }
}
