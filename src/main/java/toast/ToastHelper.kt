/*
 * Shows a short toast, and does nothing when the context is null.
 */
package toast

import android.content.Context
import android.widget.Toast

object ToastHelper {
    fun show(context: Context?, text: String) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }
}
