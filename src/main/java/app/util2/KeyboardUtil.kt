package app.util2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /** Focuses the view and opens the keyboard for it once the view is laid out. */
    fun showKeyboardDelayed(view: View?) {
        view ?: return
        view.requestFocus()
        // The 200 ms delay lets the view take focus and be laid out before the keyboard is asked
        // for.
        view.postDelayed({
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}
