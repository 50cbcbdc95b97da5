package app.util2

import android.app.Activity
import android.content.Context
import app.ads2.SplashResultFullAd

/** Shows the result interstitial after a dialog's action. */
object InterstitialHelper {
    /**
     * A null context, or one that is not an Activity, shows nothing.
     */
    fun showInterstitialAd(context: Context?) {
        (context as? Activity)?.let { SplashResultFullAd.getInstance().showAd(it) }
    }

    /**
     * Shows at once; it does not wait for any dismissal.
     */
    fun showInterstitialAdOnDismiss(activity: Activity?) = showInterstitialAd(activity)
}
