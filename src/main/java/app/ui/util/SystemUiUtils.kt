/*
 * Turns the light status-bar and navigation-bar icon flags on or off in a view's system UI
 * visibility, each only from the API level that introduced it.
 */
package app.ui.util

import android.os.Build
import android.view.View

fun setLightStatusBar(view: View, isLight: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setSystemUiFlag(view, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLight)
    }
}

fun setLightNavigationBar(view: View, isLight: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setSystemUiFlag(view, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLight)
    }
}

fun setSystemUiFlag(view: View, flag: Int, enabled: Boolean) {
    var visibility = view.systemUiVisibility
    visibility = if (enabled) {
        visibility or flag
    } else {
        // Clears only this flag and leaves the other visibility bits as they were.
        visibility and flag.inv()
    }
    view.systemUiVisibility = visibility
}
