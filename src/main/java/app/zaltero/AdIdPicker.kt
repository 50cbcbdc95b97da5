/*
 * Chooses an ad unit id string for each ad format. Each method asks AdOrderLoader for the ids
 * listed under serverKey that match admobPublishId and returns the value of the first entry in
 * insertion order; with an empty map it returns the uS_ID of the passed admobId. All five methods
 * share this body and differ only in the admobId type, and none filters the loaded map by prefix.
 */
package app.zaltero

import android.content.Context
import adunit.AppOpenId
import adunit.BannerId
import adunit.InterstitialId
import adunit.NativeId

object AdIdPicker {

    @JvmStatic
    fun pickAppOpenId(
        context: Context, serverKey: String, admobId: BannerId, admobPublishId: String
    ): String {

        val map = AdOrderLoader.loadOrders(context, admobPublishId, serverKey)
        if (map.isNotEmpty()) {
            // Example: if the array lists an allowed am1-b- id followed by an am1-i- id, the
            // am1-b- one is returned whichever method was called.
            return map.values.first()
        }
        return admobId.uS_ID
    }

    @JvmStatic
    fun pickBannerId(
        context: Context, serverKey: String, admobId: InterstitialId, admobPublishId: String
    ): String {

        val map = AdOrderLoader.loadOrders(context, admobPublishId, serverKey)
        if (map.isNotEmpty()) {
            return map.values.first()
        }
        return admobId.uS_ID
    }

    @JvmStatic
    fun pickInterstitialId(
        context: Context, serverKey: String, admobId: NativeId, admobPublishId: String
    ): String {

        val map = AdOrderLoader.loadOrders(context, admobPublishId, serverKey)
        if (map.isNotEmpty()) {
            return map.values.first()
        }
        return admobId.uS_ID
    }

    @JvmStatic
    fun pickRewardedId(
        context: Context, serverKey: String, admobId: NativeId, admobPublishId: String
    ): String {

        val map = AdOrderLoader.loadOrders(context, admobPublishId, serverKey)
        if (map.isNotEmpty()) {
            return map.values.first()
        }
        return admobId.uS_ID
    }

    @JvmStatic
    fun pickNativeId(
        context: Context, serverKey: String, admobId: AppOpenId, admobPublishId: String
    ): String {

        val map = AdOrderLoader.loadOrders(context, admobPublishId, serverKey)
        if (map.isNotEmpty()) {
            return map.values.first()
        }
        return admobId.uS_ID
    }
}
