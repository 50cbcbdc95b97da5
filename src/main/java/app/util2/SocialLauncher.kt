package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens a social app (or its site when the app is not installed) so the user can look up the link to put in a code. */
object SocialLauncher {
    fun openFacebook(activity: Activity?) = open(activity, "com.facebook.katana", "https://www.facebook.com")

    fun openInstagram(activity: Activity?) = open(activity, "com.instagram.android", "https://www.instagram.com")

    fun openTwitter(activity: Activity?) = open(activity, "com.twitter.android", "https://twitter.com")

    fun openYouTube(activity: Activity?) = open(activity, "com.google.android.youtube", "https://www.youtube.com")

    /**
     * A null activity does nothing.
     */
    private fun open(activity: Activity?, packageName: String, site: String) {
        activity ?: return
        // The installed app's launch intent opens it; otherwise the site opens in a browser.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(site))
        // Even the web fallback may find no handler, so that failure is only logged.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            app.log.Logger.log(e)
        }
    }
}
