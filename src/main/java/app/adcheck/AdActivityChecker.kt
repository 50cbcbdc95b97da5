package app.adcheck

import android.app.Activity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdActivity

/**
 * Matched by class-name prefix, so any screen the ads SDK opens counts.
 */
object AdActivityChecker {
    /** True for a screen that itself shows a full-screen ad, over which no app-open ad may come. */
    fun isAdActivity(activity: Activity): Boolean =
        activity is OpenAdActivity || activity.javaClass.name.startsWith("com.google.android.gms.ads")
}
