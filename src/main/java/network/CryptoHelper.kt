package network

import android.content.Context
import android.util.Base64

/** The product lookup's body encoding, in its plainest form: the text as Base64 one way and back the other. */
object CryptoHelper {
    /**
     * Kotlin's toByteArray is UTF-8; NO_WRAP keeps the result on one line.
     */
    fun encrypt(context: Context, text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** The text of an encoded body; "" for an empty or unreadable one. */
    fun decrypt(context: Context, text: String): String = try {
        String(Base64.decode(text, Base64.NO_WRAP))
    } catch (e: IllegalArgumentException) {
        ""
    }
}
