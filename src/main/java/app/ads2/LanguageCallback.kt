package app.ads2

import android.content.Context

/** What [LanguageManager] tells its caller about the full-screen ad it loads and shows. */
open class LanguageCallback {
    open fun onOpen() {}
    open fun onClose() {}
    open fun onClick() {}
    open fun onFailed(error: String?) {}
    open fun onLoaded(context: Context?) {}
    open fun onVideoState(showing: Boolean) {}
    open fun onImpression(context: Context?) {}
}
