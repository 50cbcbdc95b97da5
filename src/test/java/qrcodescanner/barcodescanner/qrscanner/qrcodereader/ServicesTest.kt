/*
 * Robolectric tests that drive the app's billing, consent, remote config, update, push and sign-in
 * paths and check only what shows from outside: stored flags, started activities and services,
 * logged analytics events and database records. The billing client's purchase list is static, so a
 * purchase set with setPurchasesForTest lasts past the test that set it.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.ads2.LinkPolicy
import app.ads3.BillingManager
import app.config.ServerConfig
import app.policy.PolicyIntents
import app.storage.PrefsStore
import app.update.UpdateListener
import app.update.UpdateManager
import app.update.UpdateStatusHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.fcm.AppFCMService
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SplashActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Shows that asking for subscription details alone leaves the app ad-supported. Only a
     * purchased purchase in the store turns ads off once the main screen starts.
     */
    @Test
    fun purchaseFlowEndsUnpaidAndATestPurchaseTurnsAdsOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BillingManager.querySubscriptionDetails(activity)
        assertFalse(BillingManager.loadAdFreeState())
        assertFalse(LinkPolicy.isAdsDisabled(activity))

        // The store reports this purchase from now on. Building MainActivity then reads it, and
        // the app treats the user as pro.
        BillingClient.setPurchasesForTest(listOf(Purchase("", "token", Purchase.PurchaseState.PURCHASED)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(LinkPolicy.isAdsDisabled(main))
        assertTrue(main.isProVersion())
    }

    @Test
    fun consentSetupRunsToTheAdSdkAndThePolicyPageOpens() {
        // Starting the main screen alone runs consent setup: a dialog appears, a vendor value is
        // stored in preferences and a service is started.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(ShadowDialog.getLatestDialog())
        assertEquals("https://config.service.example/qrcode", PrefsStore.preferences(main).getString("vendor_name", null))
        assertNotNull(shadowOf(app).nextStartedService)

        // The policy page opens in WebViewActivity, with a language query appended to the policy
        // URL and the given title as an extra.
        ConsentManager.openPolicy(main, "Privacy Policy", 0, "")
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.startsWith(PolicyIntents.privacyPolicyUrl + "?lang="))
        assertEquals("Privacy Policy", page.getStringExtra("title"))
    }

    @Test
    fun remoteValuesFallBackToTheAppDefaults() {
        // With no remote values served, each asserted value is the app default that
        // updateFromRemoteConfig falls back to.
        ServerConfig.updateFromRemoteConfig()
        assertEquals(30000L, ServerConfig.adSplashLoadTimeout)
        assertTrue(ServerConfig.isShowRate)
        assertEquals(120000L, ServerConfig.openAdLoadTimeInterval)
    }

    @Test
    fun updateCheckFindsNoUpdate() {
        // The listener only records what onUpdateAvailable receives. The found!! below throws
        // unless checkForUpdate delivered that callback before it returned.
        var found: AppUpdateInfo? = null
        UpdateManager.addListener(object : UpdateListener {
            override fun onStateChanged(state: InstallState?) {}
            override fun onUpdateAvailable(updateInfo: AppUpdateInfo?) { found = updateInfo }
            override fun onPending() {}
            override fun onDownloading(bytesDownloaded: Long, totalBytesToDownload: Long) {}
            override fun onDownloaded() {}
            override fun onInstalling() {}
            override fun onFailed() {}
            override fun onInstalled() {}
            override fun onCanceled() {}
        })
        UpdateManager.checkForUpdate()
        assertFalse(UpdateStatusHelper.isUpdateAvailable(found!!))
    }

    @Test
    fun pushMessageIsLogged() {
        val service = Robolectric.buildService(AppFCMService::class.java).create().get()
        // The logged event name is built from the body, two spaces and then the title.
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Hello", "A new feature")))
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.first == "onMessageReceived: A new feature  Hello" })
    }

    @Test
    fun newUserSignsInAndIsRecordedUnderTheAdId() {
        // Only create is called, and sign-in finishes in the background. The loop polls the record
        // every 20 ms for up to 5000 ms, and the assertion then reads it once more, so a timeout
        // fails as a mismatch.
        Robolectric.buildActivity(SplashActivity::class.java).create()
        val record = FirebaseDatabase.getInstance().getReference("users_ad_id").child("").child("firebase_id")
        val deadline = System.currentTimeMillis() + 5000
        while (record.get().result.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(FirebaseAnalytics.getInstance(app).firebaseInstanceId, record.get().result.value)
    }
}
