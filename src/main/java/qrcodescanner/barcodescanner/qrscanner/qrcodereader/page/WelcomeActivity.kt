/*
 * Entry screen that either forwards at once to SplashActivity or shows onboarding with a start
 * button and a privacy-policy link. initData stops early if the ChannelHub lookup fails. Otherwise
 * it refreshes remote config, checks for updates, and decides whether all ads are allowed, telling
 * App to suppress the open ad if they are not. When ads are not all allowed, it only preloads the
 * splash ad and leaves the onboarding screen up. Tapping start saves the rated flag, so on later
 * launches initData forwards straight to the splash.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads2.SplashResultFullAd
import app.ads3.AdStateStore
import app.ads3.TimeSource
import app.config.ServerConfig
import app.config.CountStore
import app.resid.ColorIds
import app.resid.LayoutIds2
import app.resid.StringIds
import app.resid.StyleIds
import app.resid.ViewIds
import app.scan.EventTracker
import app.scan.ImageShareHelper
import app.ui.util.resolveThemeAttr
import app.log.Logger
import app.bridge.ChannelHub
import app.update.UpdateManager
import consent.ConsentManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import app.resid.StringDecoder

class WelcomeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return LayoutIds2.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consent state is logged on both creation and every resume.
        ConsentManager.log(this)
    }

    override fun onResume() {
        super.onResume()
        ConsentManager.log(this)
    }

    override fun initData() {
        // When the lookup is false none of the setup below runs and the screen stays as initView
        // built it.
        if (!ChannelHub.lookupValue(this, StringDecoder.decode("", ""))) {
            return
        }

        var isShowAllAds = false

        ImageShareHelper.hasActiveNetwork(this)

        initWindow()

        ServerConfig.updateFromRemoteConfig()

        UpdateManager.checkForUpdate()

        // Example: rated flag false and getInstallTime returns 120, so isShowAllAds stays false,
        // the open ad is suppressed and the splash ad is only preloaded.
        if (AdStateStore.loadRatedCached() || TimeSource.getInstallTime() < 39) {
            isShowAllAds = true
        }

        App.setOpenAdSuppressed(!isShowAllAds)

        if (isShowAllAds) {
            goToSplash()
        } else if (!SplashResultFullAd.isSplashBlocked(this) && ServerConfig.isShowRate) {
            SplashResultFullAd.getInstance().loadAd(this, true)
        }
    }

    private fun markOnboardingDone() {
        CountStore.BuyUserState.setTag2(-1)
        // Saving the rated flag is what makes initData forward straight to the splash on the next
        // launch.
        AdStateStore.saveRatedCached(true)
    }

    override fun initView() {
        findViewById<View>(ViewIds.btn_start).setOnClickListener {
            markOnboardingDone()
            goToSplash()
        }
        setupTermsText()
    }

    private fun goToSplash() {
        SplashActivity.start(this)
        // finish keeps Back from returning to the welcome screen.
        finish()
    }

    private fun setupTermsText() {
        val textView = findViewById<TextView>(ViewIds.tv_privacy)

        try {
            val link = getString(StringIds.privacy_policy)
            val message = getString(StringIds.privacy_tip, link)

            val clickableSpan: android.text.style.ClickableSpan =
                object : android.text.style.ClickableSpan() {
                    override fun onClick(widget: View) {
                        ConsentManager.openPolicy(
                            this@WelcomeActivity,
                            getString(StringIds.privacy_policy),
                            ContextCompat.getColor(this@WelcomeActivity, ColorIds.color_primary),
                            StringDecoder.decode("", "")
                        )
                        EventTracker.Click.track(StringDecoder.decode("", ""))
                    }
                }

            val spannableString = android.text.SpannableStringBuilder(message)
            // If the link text is not found, indexOf gives -1, setSpan throws, and the catch logs
            // it and leaves the TextView as laid out.
            val linkStart = message.indexOf(link)
            spannableString.setSpan(
                clickableSpan,
                linkStart,
                linkStart + link.length,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(resolveThemeAttr(StyleIds.link_color)),
                linkStart,
                linkStart + link.length,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // LinkMovementMethod is needed for the ClickableSpan to receive taps; the colour span
            // comes from a theme attribute.
            textView?.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            textView?.text = spannableString
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
