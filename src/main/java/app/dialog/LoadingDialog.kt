package app.dialog

import android.app.Activity
import android.app.Dialog
import java.util.WeakHashMap

/** The progress dialog a screen shows while the store answers; hide() takes it down again. */
object LoadingDialog {
    private val dialogs = WeakHashMap<Activity, Dialog>()

    fun hide(activity: Activity) {
        // Hiding a screen that has no dialog does nothing.
        dialogs.remove(activity)?.dismiss()
    }
}
