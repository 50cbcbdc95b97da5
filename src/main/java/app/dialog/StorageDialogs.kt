/*
 * Warns about low storage in a bottom sheet that only its button can close, and once it closes,
 * opens a file manager and shows an interstitial ad. The file manager is picked by scoring the
 * apps that answer a generic open-document intent and launching the first qualifying one's
 * launcher activity. If none qualifies or the launch fails, the home screen is opened instead.
 * highlightText colors one substring of the message strings.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import app.debug.dialog.Layouts
import app.debug.dialog.Strings
import app.debug.dialog.ViewIds
import app.log.Logger
import app.util2.InterstitialHelper
import app.util2.StorageUtil
import java.util.Locale

object StorageDialogs {
    /**
     * Colors the first occurrence of highlight in text. If it is absent, a zero-length span at 0
     * is set and nothing shows colored. Errors are logged and the span is still returned.
     */
    private fun highlightText(text: String, highlight: String, color: Int): CharSequence {
        val span = SpannableString(text)
        try {
            var startIndex = text.indexOf(highlight)
            var length = highlight.length
            if (startIndex < 0) {
                startIndex = 0
                length = 0
            }
            val colorState = ColorStateList.valueOf(color)
            span.setSpan(TextAppearanceSpan(null, Typeface.NORMAL, -1, colorState, null), startIndex, startIndex + length, 33)
        } catch (error: Exception) {
            Logger.logError(error)
        }
        return span
    }

    @JvmStatic
    fun showMemoryDialog(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            val dlg = DialogFactory.createBottomSheet(activity, Layouts.MEMORY_DIALOG)
            // Neither an outside touch nor a back press closes it, so the confirm button is the
            // usual way out, and every close leads on to the file manager.
            dlg.setCanceledOnTouchOutside(false)
            dlg.setCancelable(false)
            val message = activity.getString(
                Strings.MEMORY_USED_FORMAT,
                StorageUtil.getAvailableStorageMb().toString() + "M"
            )
            val messageView = dlg.findViewById<TextView>(ViewIds.USED_MEMORY_TEXT)
            val requiredView = dlg.findViewById<TextView>(ViewIds.REQUIRED_MEMORY_TEXT)
            val requiredMessage = activity.getString(Strings.FREE_SPACE_NEEDED, "60M")
            // getAvailableStorageMb is read a second time here. If the value differs from the
            // reading used in message, the highlight is not found and the number stays uncolored.
            val usedText = highlightText(
                message,
                StorageUtil.getAvailableStorageMb().toString() + "M",
                -0x64ad
            )
            messageView.text = usedText
            val requiredText = highlightText(
                requiredMessage,
                "60M",
                -0xd44499
            )
            requiredView.text = requiredText
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON).setOnClickListener { v: View? ->
                onMemoryDialogDismissClick(
                    dlg,
                    v
                )
            }
            // The activity captured here is used after the dialog closes, to start the file
            // manager and the ad.
            dlg.setOnDismissListener { d: DialogInterface? ->
                onMemoryDialogDismissed(
                    activity,
                    d
                )
            }
            dlg.show()
        } catch (error: Exception) {
            Logger.logError(error)
        }
    }

    private fun onMemoryDialogDismissClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * The file manager comes first and the ad second, so the ad is requested after the launch
     * intent is sent.
     */
    private fun onMemoryDialogDismissed(activity: Activity, dialog: DialogInterface?) {
        openFileManager(activity)
        InterstitialHelper.showInterstitialAdOnDismiss(activity)
    }

    fun openFileManager(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            val packageManager = context.packageManager
            val selectedPackage = resolveFileManagerPackage(packageManager, intent)
            val launched = launchResolvedPackage(context, packageManager, selectedPackage)
            if (!launched) {
                launchHome(context)
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private fun resolveFileManagerPackage(
        packageManager: PackageManager,
        intent: Intent
    ): String? {
        val resolveFlags = PackageManager.MATCH_DEFAULT_ONLY
        val activities = packageManager.queryIntentActivities(intent, resolveFlags)
        // Removes duplicate packages, so only the first listed activity of each package is scored,
        // and that activity's name alone decides the name bonus.
        val checkedPackages = HashSet<String?>()
        for (resolveInfo in activities) {
            val activityInfo = resolveInfo.activityInfo ?: continue
            val packageName = activityInfo.packageName
            if (TextUtils.isEmpty(packageName)) {
                continue
            }
            if (checkedPackages.contains(packageName)) {
                continue
            }
            checkedPackages.add(packageName)
            // File-related names and system apps score higher; the first candidate reaching 50 is used
            var score = 0
            val loweredPackage = packageName!!.lowercase(Locale.getDefault())
            if (loweredPackage.contains("file")) {
                score += 10
            }
            val loweredActivity = activityInfo.name
            if (loweredActivity != null && loweredActivity.lowercase(Locale.getDefault()).contains("file")) {
                score += 10
            }
            val applicationInfo = activityInfo.applicationInfo
            if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                score += 40
            }
            // Worked scores: a system app with file in both its package and activity name scores
            // 60, or 59 under com.android. A system com.android package matching file only once
            // scores 49 and is skipped. A non-system app tops out at 20 and is never chosen.
            if (packageName.startsWith("com.android")) {
                score -= 1
            }
            if (score >= 50) {
                return packageName
            }
        }
        return null
    }

    /**
     * Returns true only after startActivity succeeds for the package's first launcher activity. A
     * null or empty name, no launcher activity, or any exception gives false.
     */
    private fun launchResolvedPackage(
        context: Context,
        packageManager: PackageManager,
        packageName: String?
    ): Boolean {
        var launched = false
        if (!TextUtils.isEmpty(packageName)) {
            val launchIntent = Intent(Intent.ACTION_MAIN)
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            launchIntent.setPackage(packageName)
            try {
                val activities = packageManager.queryIntentActivities(launchIntent, 0)
                if (activities.size > 0) {
                    val activityInfo = activities[0].activityInfo
                    if (activityInfo != null) {
                        launchIntent.setClassName(activityInfo.packageName, activityInfo.name)
                        // NEW_TASK lets the launch work from a non-Activity context, which
                        // openFileManager accepts.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(launchIntent)
                        launched = true
                    }
                }
            } catch (error: Exception) {
                launched = false
            }
        }
        return launched
    }

    /**
     * The fallback when no file manager was launched. Its exceptions propagate to
     * openFileManager's catch.
     */
    private fun launchHome(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addCategory(Intent.CATEGORY_HOME)
        context.startActivity(intent)
    }
}
