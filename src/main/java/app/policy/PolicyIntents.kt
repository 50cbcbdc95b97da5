package app.policy

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The privacy-policy page: its address and the intent that opens it. */
object PolicyIntents {
    /** The page the policy link opens; setting it sets [baseUrl] too. */
    @JvmStatic
    var privacyPolicyUrl: String = ""
        set(value) {
            field = value
            baseUrl = value
        }

    @JvmField
    var baseUrl: String = ""

    @JvmStatic
    fun build(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
