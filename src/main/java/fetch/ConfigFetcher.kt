package fetch

import android.content.Context
import app.remoteconfig.RemoteConfigs

/**
 * The context is not passed on; the fetch takes null throughout.
 */
object ConfigFetcher {
    /** Fetches the remote config now (it keeps its own 12-hour cache). */
    @JvmStatic
    fun fetch(context: Context) = RemoteConfigs.getInstance(null).fetchConfig(null)
}
