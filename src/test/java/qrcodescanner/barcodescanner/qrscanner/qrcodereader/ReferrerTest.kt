package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import androidx.test.core.app.ApplicationProvider
import app.referrer.ReferrerBuFlag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alone in its class: the referrer flag keeps the first app's preferences for the rest of the process. */
@RunWith(RobolectricTestRunner::class)
class ReferrerTest {
    @Test
    fun organicInstallFlagIsStoredAtStart() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Without an install referrer the flag is 0, and it is already written when the app
        // starts. The -1 default tells a missing key apart from a stored 0.
        assertEquals(0, ReferrerBuFlag.getFlag())
        assertEquals(0, app.getSharedPreferences("app_sp_bu", 0).getInt("bu_flag", -1))
    }
}
