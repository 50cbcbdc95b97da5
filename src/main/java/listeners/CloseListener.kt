/*
 * Told when a popup closes; the default does nothing.
 */
package listeners

interface CloseListener {
    fun onClosed() {}
}
