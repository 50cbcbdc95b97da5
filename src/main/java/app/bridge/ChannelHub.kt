package app.bridge

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

/** The app's side of the Flutter bridge's call channel: each call is sent to Dart, then its action runs. */
class ChannelHub(private val executor: DartExecutor) {
    fun callWithOption(key: String, value: Boolean, done: () -> Unit) {
        executor.send(CHANNEL, "$key=$value")
        // done runs right after sending, without waiting for Dart to answer.
        done()
    }

    /**
     * Same as callWithOption; the message is "name=true" or "name=false".
     */
    fun callWithFlag(name: String, flag: Boolean, done: () -> Unit) = callWithOption(name, flag, done)

    fun callSimple(name: String, done: () -> Unit) {
        executor.send(CHANNEL, name)
        done()
    }

    /**
     * lookupValue adds the "flutter." prefix that Flutter's shared_preferences plugin puts on its
     * keys.
     */
    companion object {
        private const val CHANNEL = "app/calls"

        /** A switch the Flutter module keeps in its preferences; on when it was never set. */
        fun lookupValue(context: Context, key: String): Boolean =
            context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("flutter.$key", true)
    }
}
