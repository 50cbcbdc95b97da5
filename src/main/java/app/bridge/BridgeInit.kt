/*
 * Hands the two consent values to FlutterAppManager.initialize as a list, consent first. It passes
 * them together with a StorageAccess over the private "bridge" preferences file.
 */
package app.bridge

import android.app.Application
import android.content.Context

/** Starts the Flutter bridge with the consent state, over the app's bridge preferences. */
object BridgeInit {
    fun init(app: Application, skipCallbacks: Boolean, consent: String, nonPersonalized: String) =
        FlutterAppManager.initialize(app, skipCallbacks, listOf(consent, nonPersonalized), PrefsStorage)

    /**
     * Reports itself always available. read gives null when there is no context, and store deletes
     * the key rather than writing a value.
     */
    private object PrefsStorage : StorageAccess {
        private fun prefs(context: Context) = context.getSharedPreferences("bridge", Context.MODE_PRIVATE)
        override val isAvailable: Boolean = true
        override fun read(context: Context?, key: String): String? = context?.let { prefs(it).getString(key, null) }
        override fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)
        override fun store(context: Context, key: String) = prefs(context).edit().remove(key).apply()
    }
}
