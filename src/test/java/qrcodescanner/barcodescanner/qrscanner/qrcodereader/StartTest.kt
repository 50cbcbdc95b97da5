/*
 * A Robolectric run of the app's start path: the launcher activity resolved from the manifest, its
 * start button, the splash and the main screen. Each screen is built from the intent the previous
 * one started, and its visible texts are printed. The main screen must open on the scan tab and
 * log a page_view event, and its drawing is saved as a PNG file.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.resid.ViewIds
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SplashActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.WelcomeActivity
import java.io.File

/**
 * The start as Android runs it: the launcher activity from the manifest, its start button, the splash, the main
 * screen. Each screen's class and visible texts are printed, and the last one is drawn to target/main-screen.png
 * (this test is the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * Builds the activity named by the intent's component; T is cast without a check, so the
     * caller must pass the matching type.
     */
    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        println("screen ${cls.simpleName}: ${texts(activity.window.decorView)}")
        return activity
    }

    /**
     * Walks the views depth first and collects the text of every visible TextView, buttons
     * included. A hidden group skips its whole subtree, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun drawToPng(activity: Activity, file: File) {
        val root = activity.window.decorView
        // The sizes are raised to at least 1 because createBitmap rejects a zero width or height
        // from an unmeasured view.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so its parent folder is created first.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("drawn to $file")
    }

    @Test
    fun launcherReachesMainScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The package manager returns the manifest's launcher intent, so the test starts from the
        // same activity Android would.
        val welcome = start<WelcomeActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertFalse(welcome.isFinishing)
        welcome.findViewById<Button>(ViewIds.btn_start).performClick()
        val toSplash = shadowOf(welcome).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component!!.className)

        val splash = start<SplashActivity>(toSplash)
        // Lets the splash finish its queued work so that it starts the main screen and finishes
        // itself.
        ShadowLooper.idleMainLooper()
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(splash.isFinishing)

        val main = start<MainActivity>(toMain)
        assertEquals(MainActivity.Tab.SCAN, main.currentTab())
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.first == "page_view" })
        drawToPng(main, File("target/main-screen.png"))
    }
}
