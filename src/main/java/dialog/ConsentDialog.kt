/*
 * Builds an AlertDialog whose agree and decline buttons pass true or false to
 * PrefsStore.setConsentOverride.
 */
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.storage.PrefsStore

/** Asks once for consent to personalised ads; the answer is stored as the consent override. */
class ConsentDialog {
    fun show(activity: Activity, dark: Boolean) {
        // Returns early for a finishing activity or once a consent_override preference exists; a
        // dialog closed without either button records nothing here, so it can show again.
        if (activity.isFinishing || PrefsStore.preferences(activity).contains("consent_override")) return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(app.resid.StringIds.consent_message))
            .setPositiveButton(activity.getString(app.resid.StringIds.consent_agree)) { _, _ ->
                PrefsStore.setConsentOverride(activity, true)
            }
            .setNegativeButton(activity.getString(app.resid.StringIds.consent_decline)) { _, _ ->
                PrefsStore.setConsentOverride(activity, false)
            }
            .show()
    }
}
