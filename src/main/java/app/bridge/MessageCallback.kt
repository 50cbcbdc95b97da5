/*
 * A callback pair: one message string at a time, then a close notice.
 */
package app.bridge

interface MessageCallback {
    fun onMessage(message: String)
    fun onClose()
}
