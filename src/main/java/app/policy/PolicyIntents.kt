package app.policy

import android.content.Context
import android.content.Intent
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity

/** The privacy-policy page: its address and the intent of the in-app web screen that shows it. */
object PolicyIntents {
    /** The page the policy link opens; setting it sets [baseUrl] too. */
    @JvmStatic
    var privacyPolicyUrl: String = ""
        set(value) {
            field = value
            // baseUrl follows privacyPolicyUrl, but setting baseUrl alone leaves privacyPolicyUrl
            // as it was.
            baseUrl = value
        }

    @JvmField
    var baseUrl: String = ""

    /**
     * NEW_TASK lets a non-activity context start it. The intent carries no address.
     */
    @JvmStatic
    fun build(context: Context): Intent =
        Intent(context, WebViewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
