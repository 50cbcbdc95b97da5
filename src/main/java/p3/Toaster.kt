package p3

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

/** Shows a short toast drawn by a layout whose root is a TextView. */
object Toaster {
    fun show(context: Context, layoutId: Int, text: String) {
        // Inflated without a parent, so the root's layout parameters are dropped. A non-TextView
        // root throws.
        val view = LayoutInflater.from(context).inflate(layoutId, null) as TextView
        view.text = text
        @Suppress("DEPRECATION")
        Toast(context).apply { this.view = view; duration = Toast.LENGTH_SHORT }.show()
    }
}
