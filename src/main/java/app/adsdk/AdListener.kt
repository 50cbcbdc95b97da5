/*
 * Base listener with empty default bodies for each ad lifecycle event, so a subclass overrides
 * only the events it handles.
 */
package app.adsdk

import android.content.Context

abstract class AdListener {
    open fun onOpen() {}
    open fun onClose() {}
    open fun onClick() {}

    // msg 可以为空
    open fun onFailed(msg: String?) {}

    open fun onLoaded(context: Context?) {}

    open fun onVideoState(playing: Boolean) {}
    open fun onImpression(context: Context?) {}
}
