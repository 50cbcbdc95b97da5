/*
 * Shows an ad from the shared OpenAdManager controller inside this screen's ad container, and
 * finishes the activity when the ad is unavailable, fails, or is closed. It also finishes when the
 * user taps the close button. If the controller reports the ad as shown when it closes, finishing
 * waits for the next onResume through shouldFinish.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import res.ViewIds
import res.LayoutIds
import navbar.applyNavBar
import statusbar.setStatusBarColor
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import edgetoedge.applyEdgeToEdge
import ads.AdListener

class BackAppNativeShowActivity : BaseActivity() {

    override fun getLayoutId(): Int {
       return LayoutIds.activity_back_app_native
    }

    // Set when the ad was closed after being shown; the activity finishes on the next resume.
    private var shouldFinish = false

    override fun setupView() {
        setStatusBarColor(Color.parseColor("#EAEDF1"))
        window.decorView.applyEdgeToEdge(true)
        window.decorView.applyNavBar(true)
        val ad = OpenAdManager.handle
        // With no ad available there is nothing to show, so the screen closes immediately.
        if (ad.controller().isAdAvailable) {
            // The listener is registered before showAd is called, so it is in place when the ad is
            // shown.
            ad.controller().setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    if (!OpenAdManager.handle.controller().isAdShown()) {
                        finish()
                    }else{
                        shouldFinish = true
                    }
                }

                override fun onAdFinished(success: Boolean) {
                    super.onAdFinished(success)
                    // A failed show ends the screen, while a successful one leaves closing to
                    // onAdClosed or the close button.
                    if (!success) {
                        closeActivity()
                    }
                }
            })

            val container = findViewById<LinearLayout>(ViewIds.ad_container)
            // If the layout has no container, no ad is shown and the screen stays open.
            if (container != null) {
                ad.controller().showAd(this, container)
                container.findViewById<View>(ViewIds.btn_close)?.setOnClickListener { closeActivity() }
            }
        }else{
            closeActivity()
        }
    }

    private fun closeActivity() {
        finish()
    }

    override fun initData() {

    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the controller, which is held by OpenAdManager and outlives
        // the screen.
        OpenAdManager.handle.controller().unbind(this)
    }

    override fun onResume() {
        super.onResume()
        // Completes the finish that onAdClosed deferred, once the activity is back in the
        // foreground.
        if (shouldFinish) {
            closeActivity()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BackAppNativeShowActivity::class.java)
            context.startActivity(intent)
        }
    }
}
