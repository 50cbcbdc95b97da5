package app.scan

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import app.resid.ColorIds
import app.resid.StringIds
import consent.ConsentManager

/** The app's policy pages (terms, privacy), shown on the policy screen the consent front end opens. */
object PolicyPage {
    enum class PolicyType { TERMS, PRIVACY }

    /** Whether the consent SDK shows the policy in its own page; it has none here, so the app's row opens it. */
    fun isSupported(context: Context?): Boolean = false

    /** Opens the policy page of [type]; a null title or color takes the row's title and the accent color. */
    fun show(activity: Activity, dark: Boolean, fullScreen: Boolean, title: String?, color: Int?, type: PolicyType, email: String?) {
        // Without a title, TERMS takes the terms title and every other type the share title.
        val pageTitle = title ?: activity.getString(if (type == PolicyType.TERMS) StringIds.termsTitle else StringIds.shareTitle)
        // A missing e-mail is passed on as an empty string.
        ConsentManager.openPolicyDark(activity, pageTitle, color ?: ContextCompat.getColor(activity, ColorIds.accentColor), email ?: "", dark)
    }
}
