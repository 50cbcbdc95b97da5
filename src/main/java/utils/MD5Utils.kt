package utils

import java.security.MessageDigest

class MD5Utils {
    /** The MD5 of the text as 32 lower-case hex digits; "" for null. */
    fun getMD5(text: String?): String {
        if (text == null) return ""
        // Text is encoded as UTF-8, and each of the 16 digest bytes gives two hex digits, 32 in
        // all.
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
