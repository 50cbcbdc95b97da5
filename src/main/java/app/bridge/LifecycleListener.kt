package app.bridge

import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Hears from the Flutter module whether the splash ad it manages has loaded. The registered screen is told on the
 * bridge's lifecycle channel; the Dart side sends "loaded" or "failed".
 */
interface LifecycleListener {
    fun onAdLoaded()
    fun onAdFailed()

    companion object {
        // Only one listener is kept. Registering another replaces it, and events are dropped while
        // none is registered.
        private var listener: LifecycleListener? = null

        fun register(l: LifecycleListener) {
            listener = l
        }

        fun unregister() {
            listener = null
        }

        // Anything other than "loaded", including an empty message, counts as a failure.
        fun register(executor: DartExecutor) {
            executor.setMessageHandler("app/lifecycle") { message ->
                if (message == "loaded") listener?.onAdLoaded() else listener?.onAdFailed()
            }
        }
    }
}
