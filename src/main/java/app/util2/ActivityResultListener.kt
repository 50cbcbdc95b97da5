package app.util2

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

/** Offers the text on the clipboard to a screen that can turn it into a code. */
object ActivityResultListener {
    interface ResultCallback {
        fun onResult(text: String?)
    }

    /** Hands the clipboard's text to the callback now (null when there is none). */
    fun register(activity: Activity, callback: ResultCallback) {
        // A missing clipboard service gives null text rather than an error.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = clipboard?.primaryClip
        // Only the first item is read; coerceToText also turns a URI or intent clip into text.
        val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(activity)?.toString() else null
        // The callback runs at once, inside register.
        callback.onResult(text)
    }
}
