package app.util2

import android.content.Context
import android.content.Intent

object ShareHelper {
    /** Shares text through the system's share sheet. */
    fun shareText(context: Context, text: String) {
        // Needs an Activity context, since no NEW_TASK flag is set.
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }
}
