/*
 * Attaches a click handler that ignores repeat taps within 500 ms, and each call creates a fresh
 * listener with its own timer.
 */
package view.click

import android.view.View

fun View.setOnDebouncedClick(handlerClick: () -> Unit) {
    this.setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            handlerClick.invoke()
        }
    })
}
