/*
 * Builds the upgrade prompt from a config, preferring the translation for the device's language.
 * Before returning, it stores the priority for the calling screen. Each time the dialog shows, it
 * adds one to that screen's show count. Update runs the caller's hook, binds the state and starts
 * the update check. Cancel only closes, and any dismissal runs onDismiss.
 */
package v3

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.scan.LanguageUtil
import app.update.UpdateManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import s3.UpgradeState
import u3.UpgradeDialogConfig
import x3.DialogCounter
import x3.UpgradeDialogStyle

/** The dialog that asks to update the app; its update button looks for the in-app update and binds [UpgradeState]. */
object UpgradeDialog {
    fun create(
        activity: Activity,
        style: UpgradeDialogStyle,
        config: UpgradeDialogConfig,
        priority: Int,
        onUpdate: Runnable?,
        onDismiss: Runnable?,
        state: UpgradeState
    ): Dialog {
        // Translations are keyed by language code, with index 0 as the title and index 1 as the
        // description. A missing language, or a list too short for an entry, falls back to the
        // config's own text for that entry.
        val translated = config.textSource.texts.byLanguage[LanguageUtil.getDefaultLocale(activity).language]
        val description = translated?.getOrNull(1) ?: config.section.description
        val counter = DialogCounter.forActivity(activity)
        counter.setPriority(priority)
        // The message is the description, then one bullet line per label: "New" with labels
        // "Faster" and "Fixes" gives "New\n• Faster\n• Fixes".
        return AlertDialog.Builder(activity, style.themeId)
            .setTitle(translated?.getOrNull(0) ?: config.title)
            .setMessage((listOf(description) + config.section.labels.map { "• " + it.text }).joinToString("\n"))
            .setPositiveButton(R.string.lib_upgrade_update) { _, _ ->
                onUpdate?.run()
                // The state is bound before checkForUpdate runs, so it is in place when the check
                // starts.
                state.bind(activity)
                UpdateManager.checkForUpdate()
            }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { onDismiss?.run() }
            .create()
            .apply { setOnShowListener { counter.setShowCount(counter.getShowCount() + 1) } }
    }
}
