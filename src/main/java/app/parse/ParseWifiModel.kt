/*
 * Holds a WIFI parse result whose value joins only ssid, encryption and password. The hidden flag,
 * identities and EAP or phase-2 methods never reach the value.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseWifiModel(
        val ssid: String? = null,
        val networkEncryption: String? = null,
        val password: String? = null,
        val hidden: Boolean = false,
        val identity: String? = null,
        val anonymousIdentity: String? = null,
        val eapMethod: String? = null,
        val phase2Method: String? = null
) : ParseModel(ParseType.WIFI) {
    override fun getValue(): String? {
        return join(ssid, networkEncryption, password)
    }
}
