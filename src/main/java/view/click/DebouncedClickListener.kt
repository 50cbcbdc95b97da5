/*
 * Drops repeated taps that come within intervalMillis of the last accepted tap, and sends only the
 * accepted taps to onDebouncedClick.
 */
package view.click

import android.view.View

abstract class DebouncedClickListener(private val intervalMillis: Long = 500L) :
    View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Using abs means that if the clock jumps backwards, a tap still passes once the gap
        // reaches the interval.
        if (Math.abs(currentTime - lastClickTime) >= intervalMillis) {
            lastClickTime = currentTime
            onDebouncedClick(view)
        }
    }

    abstract fun onDebouncedClick(view: View)
}
