package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.ads.OpenAdManager
import app.resid.StringDecoder
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity

/** Alone in its class: the process lifecycle the open ad follows starts once per process. */
@RunWith(RobolectricTestRunner::class)
class OpenAdTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun returningToTheAppShowsTheOpenAdAndRecordsIt() {
        // The network check names its system service by a hidden string; here it stands for the connectivity service.
        shadowOf(app).setSystemService(StringDecoder.decode("", ""), app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Camera access is granted beforehand, so the main screen starts as if the user had
        // already allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Android starts androidx.startup with the app (the process lifecycle the open ad follows); Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Drains every started intent, because the open ad need not be the first one MainActivity
        // starts.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == OpenAdActivity::class.java.name })

        // Built from a bare intent. The test only needs the ad screen to finish and to record when
        // it showed.
        val openAd = Robolectric.buildActivity(OpenAdActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(openAd.isFinishing)
        // A nonzero last show time is the record that the ad was shown.
        assertNotEquals(0L, OpenAdManager.getLastShowTime(app))
    }
}
