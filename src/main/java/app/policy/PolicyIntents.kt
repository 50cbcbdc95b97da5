package app.policy

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The privacy-policy page: its address and the intent that opens it. */
object PolicyIntents {
    @JvmField
    var privacyPolicyUrl: String = ""

    @JvmStatic
    val baseUrl: String get() = privacyPolicyUrl

    @JvmStatic
    fun build(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
