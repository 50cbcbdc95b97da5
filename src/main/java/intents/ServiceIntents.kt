package intents

import android.content.Context
import android.content.Intent

object ServiceIntents {
    /** The intent that starts the consent setup's config service inside this app. */
    @JvmStatic
    fun build(context: Context): Intent = Intent("consent.action.FETCH_CONFIG").setPackage(context.packageName)
}
