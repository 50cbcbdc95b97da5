package app.adconfig

import app.storage.PrefsStore
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/** The consent state the ad side starts with, as the consent setup stored it. */
object AdConfig {
    /**
     * Without App.instance both give an empty string. Consent reads as 2 when it was never stored.
     */
    fun consent(): String = App.instance?.let { PrefsStore.getInt(it, "status", 2).toString() } ?: ""

    fun nonPersonalized(): String =
        App.instance?.let { PrefsStore.preferences(it).getBoolean("consent_override", false).toString() } ?: ""
}
