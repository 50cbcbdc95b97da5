package app.zaltero

/**
 * Where the server's ad-unit order is stored and how it is read. It is hidden like the app's other strings; nothing
 * is decoded, the stored text is given back as it is.
 */
object OrderCrypto {
    /**
     * One key per package, e.g. "ad_order_com.example.app"; decode returns the text unchanged.
     */
    fun prefKey(packageName: String): String = "ad_order_$packageName"

    fun decode(packageName: String, raw: String): String = raw
}
