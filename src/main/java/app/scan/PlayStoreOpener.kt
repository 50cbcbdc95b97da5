package app.scan

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resid.StringDecoder

object PlayStoreOpener {
    /**
     * Opens this app's store listing, first restricted to a preferred package
     * and, if that fails, without a package restriction.
     */
    fun openPlayStoreListing(context: Context) {
        val targetPackage = StringDecoder.decode("", "")
        val playStoreUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"
        
        try {
            val intent = Intent(StringDecoder.decode("", ""), Uri.parse(playStoreUrl))
            intent.setPackage(targetPackage)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Retry without restricting the target package
            e.printStackTrace()
            try {
                val intent = Intent(StringDecoder.decode("", ""), Uri.parse(playStoreUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}
