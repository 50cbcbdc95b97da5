package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import java.util.Properties
import java.util.TimeZone

object EmailShareHelper {

    private fun buildEmailBody(activity: Activity, content: String?): String {
        var body = ""

        try {
            val bodyBuff =
                if (content != null && !content.isEmpty()) StringBuffer(content) else StringBuffer()
            bodyBuff.append("\n\n")
            bodyBuff.append("(App " + this.getAppVersionInfo(activity))
            bodyBuff.append(", Model " + android.os.Build.BRAND + " " + android.os.Build.MODEL)
            bodyBuff.append(", OS v" + Build.VERSION.RELEASE)
            bodyBuff.append(
                ", Screen " + activity.resources.displayMetrics.widthPixels.toString() + "x" + activity.resources.displayMetrics.heightPixels
            )
            bodyBuff.append(
                ", " + activity.resources.configuration.locale.language + "_" + activity.resources.configuration.locale.country
            )
            bodyBuff.append(
                ", " + activity.applicationContext.resources.configuration.locale.language + "_" + activity.applicationContext.resources.configuration.locale.country
            )
            bodyBuff.append(", " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ")")

            body = bodyBuff.toString()
        } catch (e: Exception) {
        }

        return body
    }

    private fun getAppVersionInfo(ctx: Context?): String {
        var versionInfo: String
        versionInfo = ""
        if (ctx != null) {
            try {
                val props = Properties()
                ctx.assets.open("config.properties").use { props.load(it) }
                if (props.containsKey("version")) {
                    val manager = ctx.packageManager
                    val info = manager.getPackageInfo(ctx.packageName, 0)
                    versionInfo =
                        "Version " + info.versionName + " " + props.getProperty(
                            "version"
                        )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        return versionInfo
    }

    private fun isGmailInstalled(context: Context): Boolean {
        return isPackageInstalled(context, "com.google.android.gm")
    }

    private fun isGmailAvailable(context: Context): Boolean {
        return isPackageInstalled(
            context,
            "com.google.android.gm"
        )
    }

    private fun isPackageInstalled(ctx: Context, packageName: String?): Boolean {
        var packageInfo: PackageInfo? = null
        if (packageName != null) {
            try {
                packageInfo = ctx.packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            } catch (e: Throwable) {
                packageInfo = null
            }
        }

        return packageInfo != null
    }

    fun sendEmail(
        activity: Activity,
        content: String,
        email: String?,
        subject: String?,
        attachments: ArrayList<out Uri?>?
    ) {
        try {
            val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            sendIntent.type = "application/octet-stream"
            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(email))
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            sendIntent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(activity, content))
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            if (isGmailAvailable(activity)) {
                sendIntent.setPackage("com.google.android.gm")
            } else if (isGmailInstalled(activity)) {
                sendIntent.setPackage("com.google.android.gm")
            }

            activity.startActivityForResult(sendIntent, 1)
        } catch (e: Exception) {
            try {
                val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                sendIntent.type = "application/octet-stream"
                sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(email))
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                sendIntent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(activity, content))
                activity.startActivityForResult(sendIntent, 1)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }
}
