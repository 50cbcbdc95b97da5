package app.bridge

import io.flutter.embedding.engine.dart.DartExecutor

/** Hears from the Flutter module when its connection comes up ("connect") or goes down. */
interface ConnectionListener {
    fun onConnect()
    fun onDisconnect()

    companion object {
        // Only one listener is kept: a new register replaces the old one.
        private var listener: ConnectionListener? = null

        fun register(l: ConnectionListener) {
            listener = l
        }

        fun unregister() {
            listener = null
        }

        // Any message other than "connect" counts as a disconnect.
        fun register(executor: DartExecutor) {
            executor.setMessageHandler("app/connection") { message ->
                if (message == "connect") listener?.onConnect() else listener?.onDisconnect()
            }
        }
    }
}
