/*
 * Builds an ordered map of ad unit ids for one serverKey from stored JSON. The stored string is
 * read from PrefsStore under the key returned by OrderCrypto.prefKey, passed through
 * OrderCrypto.decode, and parsed as an object whose serverKey entry is an array of prefixed id
 * strings. An entry is kept only if it ends with admobPublishId minus "pub" and passes
 * AdRateChecker; its prefix is then stripped, the rest goes through IdCrypto.decode, and the
 * result is wrapped in the matching id type. Any exception stops the scan, and whatever was
 * collected up to then is returned.
 */
package app.zaltero

import android.content.Context
import org.json.JSONObject
import app.storage.PrefsStore
import adunit.NativeId
import adunit.AppOpenId
import adunit.BannerId
import adunit.InterstitialId
import adunit.RewardedId

object AdOrderLoader {

    @JvmStatic
    fun loadOrders(
        context: Context, admobPublishId: String, serverKey: String?
    ): LinkedHashMap<AdKey, String> {

        val map = linkedMapOf<AdKey, String>()
        // A null serverKey gives an empty map, so AdIdPicker falls back to its default id.
        if (serverKey == null) {
            return map
        }

        val packageName = context.packageName
        try {

            @Suppress("DEPRECATION") val raw = PrefsStore.getString(
                context, OrderCrypto.prefKey(packageName), ""
            )

            val json = OrderCrypto.decode(packageName, raw)
            // Empty decoded text, or a config without serverKey, also gives an empty map.
            if (json.isEmpty()) {
                return map
            }

            val root = JSONObject(json)
            if (!root.has(serverKey)) {
                return map
            }

            // getJSONArray throws if the value is not an array, and the catch below then returns
            // the still-empty map.
            val array = root.getJSONArray(serverKey)

            // Array order sets map order; entries with none of the six prefixes are ignored.
            for (i in 0 until array.length()) {

                var adString = array.getString(i)
                // Entries for other publishers are dropped before any rate check is made.
                if (!matchesPublishId(admobPublishId, adString)) {
                    continue
                }

                //Native
                if (adString.startsWith("am1-n-")) {
                    // The rate is looked up by the full prefixed string, so rate config keys take
                    // the same form as the array entries.
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    // replace removes every occurrence of the prefix, not only the leading one.
                    adString = adString.replace("am1-n-", "")
                    val admobId = NativeId(context, IdCrypto.decode(adString))
                    // Each assignment creates a new AdKey, so a repeated prefix adds another entry
                    // instead of replacing the earlier one.
                    map[AdKey("am1-n-")] = admobId.uS_ID

                    //NativeBanner
                } else if (adString.startsWith("am1-nb-")) {
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    adString = adString.replace("am1-nb-", "")
                    val admobId = NativeId(context, IdCrypto.decode(adString))
                    map[AdKey("am1-nb-")] = admobId.uS_ID

                    //Banner
                } else if (adString.startsWith("am1-b-")) {
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    adString = adString.replace("am1-b-", "")
                    val admobId = BannerId(context, IdCrypto.decode(adString))
                    map[AdKey("am1-b-")] = admobId.uS_ID

                    //interstitial
                } else if (adString.startsWith("am1-i-")) {
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    adString = adString.replace("am1-i-", "")
                    val admobId = InterstitialId(context, IdCrypto.decode(adString))
                    map[AdKey("am1-i-")] = admobId.uS_ID

                    //Rewarded
                } else if (adString.startsWith("am1-v-")) {
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    adString = adString.replace("am1-v-", "")
                    val admobId = RewardedId(context, IdCrypto.decode(adString))
                    map[AdKey("am1-v-")] = admobId.uS_ID

                    //AppOpen
                } else if (adString.startsWith("am1-o-")) {
                    if (!AdRateChecker.isAllowed(context, serverKey, adString)) {
                        continue
                    }
                    adString = adString.replace("am1-o-", "")
                    val admobId = AppOpenId(context, IdCrypto.decode(adString))
                    map[AdKey("am1-o-")] = admobId.uS_ID
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    private fun matchesPublishId(
        admobPublishId: String, adString: String
    ): Boolean {
        // Example: "pub-123" becomes "-123", so "am1-b-x-123" matches; every "pub" in the id is
        // removed, not only a leading one.
        val publishId = admobPublishId.replace("pub", "")
        return adString.endsWith(publishId)
    }
}
