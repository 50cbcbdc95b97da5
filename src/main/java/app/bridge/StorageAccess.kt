package app.bridge

import android.content.Context

/** Where the bridge keeps the values the Flutter module asks for. */
interface StorageAccess {
    val isAvailable: Boolean
    /**
     * Only read takes a nullable context, so implementations must cope with null here.
     */
    fun read(context: Context?, key: String): String?
    fun contains(context: Context, key: String): Boolean
    fun store(context: Context, key: String)
}
