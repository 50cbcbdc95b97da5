/*
 * Exercises the feedback flow from FeedbackLauncher.openFeedback to the mail intent. Reasons are
 * picked in one list, and a picture is added through the photo list's source dialog and a faked
 * picker result. The send button is then expected to start a SEND_MULTIPLE intent carrying the
 * text and a content Uri. openFeedbackScreen comes first in those tests, because it creates the
 * FileProvider the picture's Uri needs. A third test reaches the crash screen and its report
 * button through a BaseActivity subclass whose initViews throws.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.resources.Ids
import app.scan.FeedbackLauncher
import industries.deepthought.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseFileProvider
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.EntranceCrashHandleActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * The feedback activity class is not named here; it is loaded from the started intent's
     * component, so the helper builds whatever screen the launcher opens.
     */
    private fun openFeedbackScreen(): Activity {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<App>()
        // GET_META_DATA brings the provider's meta-data, which FileProvider reads for its path
        // configuration when created with this info.
        val info = app.packageManager.resolveContentProvider(BaseFileProviderAuthority, android.content.pm.PackageManager.GET_META_DATA)
        Robolectric.buildContentProvider(BaseFileProvider::class.java).create(info)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedbackLauncher.openFeedback(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun feedbackWithReasonsTextAndPictureGoesToTheMailApp() {
        val screen = openFeedbackScreen()
        val reasons = screen.findViewById<RecyclerView>(Ids.REASON_LIST)
        // Laying out first makes the reason rows exist; the first and second reasons are then
        // ticked.
        reasons.measure(0, 0); reasons.layout(0, 0, 1000, 1000)
        reasons.getChildAt(0).performClick()
        reasons.getChildAt(1).performClick()
        screen.findViewById<EditText>(Ids.CONTENT).setText("The camera never focuses")

        val photos = screen.findViewById<RecyclerView>(Ids.PHOTO_LIST)
        photos.measure(0, 0); photos.layout(0, 0, 1000, 200)
        // The first photo cell holds the add button.
        photos.getChildAt(0).findViewById<View>(R.id.iv_add).performClick()
        val source = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Item 1 of the source dialog's list is the choice that leads to the ACTION_GET_CONTENT
        // picker checked below.
        source.listView.performItemClick(null, 1, 1)
        // Three bytes are enough, since the test checks Uris and not the image.
        val picture = File(screen.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked file is handed back as a content Uri under the app's own FileProvider
        // authority.
        val pickedUri = FileProvider.getUriForFile(screen, BaseFileProviderAuthority, picture)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(pickedUri))

        screen.findViewById<TextView>(Ids.SEND).performClick()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals("android.intent.action.SEND_MULTIPLE", mail.action)
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("The camera never focuses"))
        assertTrue(text.contains(screen.getString(app.resid.StringIds.feedbackReasonFirst)))
        assertTrue(text.contains(screen.getString(app.resid.StringIds.feedbackReasonSecond)))
        val streams = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(BaseFileProviderAuthority, streams.single().authority)
        // The attachment is not the picked Uri: its path ends in tempFile.jpg under the same
        // authority, so the screen sends its own file.
        assertTrue(streams.single().path!!.endsWith("tempFile.jpg"))

        // A second send carries the one picture again, not a second copy of it.
        screen.findViewById<TextView>(Ids.SEND).performClick()
        assertEquals(1, shadowOf(screen).nextStartedActivity.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun sendingWithNoReasonShowsTheHintAndSendsNothing() {
        val screen = openFeedbackScreen()
        screen.findViewById<EditText>(Ids.CONTENT).setText("Something is wrong")
        screen.findViewById<TextView>(Ids.SEND).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(Ids.WARNING).visibility)
        // Beyond the visible warning, no activity was started at all.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    class BrokenScreen : BaseActivity() {
        /**
         * Throwing from initViews makes the screen fail while it is being created.
         */
        override fun initViews() = throw IllegalStateException("broken")
    }

    @Test
    fun aScreenThatCrashesOnStartOffersAReport() {
        // Only create() is run, because the failure happens there. The activity is expected to
        // finish itself and start the crash screen.
        val broken = Robolectric.buildActivity(BrokenScreen::class.java).create().get()
        assertTrue(broken.isFinishing)
        val crashIntent = shadowOf(broken).nextStartedActivity
        assertEquals(EntranceCrashHandleActivity::class.java.name, crashIntent.component!!.className)
        val crash = Robolectric.buildActivity(EntranceCrashHandleActivity::class.java, crashIntent).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The negative button leads to the report, and the main looper is idled before the mail
        // intent is expected.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("android.intent.action.SEND_MULTIPLE", shadowOf(crash).nextStartedActivity.action)
    }

    companion object {
        /**
         * Must match the authority declared for BaseFileProvider, because both the provider lookup
         * and getUriForFile use it.
         */
        private const val BaseFileProviderAuthority = "qrcodescanner.barcodescanner.qrscanner.qrcodereader.fileprovider"
    }
}
