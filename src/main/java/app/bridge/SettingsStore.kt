/*
 * Implementations supply the five operations. register parses each message on the "app/settings"
 * channel and routes it, and it sends back only the answers to get and has.
 */
package app.bridge

import io.flutter.embedding.engine.dart.DartExecutor

/** Answers the Flutter module's settings requests ("get:key", "has:key", "set:key=value", "update:key=value", "remove:key"). */
interface SettingsStore {
    fun fetchSetting(key: String): String
    fun containsSetting(key: String): Boolean
    fun saveSetting(key: String, value: String)
    fun updateSetting(key: String, value: String)
    fun removeSetting(key: String)

    companion object {
        private const val CHANNEL = "app/settings"

        fun register(executor: DartExecutor, store: SettingsStore) {
            executor.setMessageHandler(CHANNEL) { message ->
                val op = message.substringBefore(':')
                // Only the first ':' and the first '=' split the message, so "set:a=b=c" saves key
                // "a" with "b=c", and "set:a" saves "a" with an empty value; unknown operations do
                // nothing.
                val arg = message.substringAfter(':')
                when (op) {
                    "get" -> executor.send(CHANNEL, store.fetchSetting(arg))
                    "has" -> executor.send(CHANNEL, store.containsSetting(arg).toString())
                    "set" -> store.saveSetting(arg.substringBefore('='), arg.substringAfter('=', ""))
                    "update" -> store.updateSetting(arg.substringBefore('='), arg.substringAfter('=', ""))
                    "remove" -> store.removeSetting(arg)
                }
            }
        }
    }
}
