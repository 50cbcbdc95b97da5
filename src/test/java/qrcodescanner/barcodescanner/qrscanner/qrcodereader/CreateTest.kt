package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.history.HistoryHelper
import app.resid.StringIds
import app.resid.ViewIds
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.ContactsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.SmsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TextCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

@RunWith(RobolectricTestRunner::class)
class CreateTest {

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun textCreatorMakesACodeThatReadsBackAndIsInTheHistory() {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<EditText>(ViewIds.etInput).setText("Hello from the creator")
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()

        val toResult = shadowOf(creator).nextStartedActivity
        assertEquals(CreateResultActivity::class.java.name, toResult.component!!.className)
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, toResult).setup().get()
        val image = (result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap
        assertEquals("Hello from the creator", decode(image))

        ShadowLooper.idleMainLooper()
        val history = HistoryHelper.getInstance(ApplicationProvider.getApplicationContext<App>()).allHistoryList
        assertTrue(history.any { it.text == "Hello from the creator" })
    }

    @Test
    fun creatingWithNothingTypedShowsTheTipAndCreatesNothing() {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        assertEquals(creator.getString(StringIds.tipEmptyInput), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(creator).nextStartedActivity)
    }

    @Test
    fun smsCreatorPutsNumberAndMessageInTheCode() {
        val creator = Robolectric.buildActivity(SmsCreatorActivity::class.java).setup().get()
        creator.findViewById<View>(R.id.et_number).findViewById<EditText>(ViewIds.etInput).setText("123456")
        creator.findViewById<View>(R.id.et_message).findViewById<EditText>(ViewIds.etInput).setText("See you")
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, shadowOf(creator).nextStartedActivity).setup().get()
        val image = (result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap
        assertEquals("smsto:123456:See you", decode(image))
        assertEquals("123456", result.findViewById<TextView>(ViewIds.resultText).text.toString())
    }

    @Test
    fun contactCreatorMakesAVCard() {
        val creator = Robolectric.buildActivity(ContactsCreatorActivity::class.java).setup().get()
        creator.findViewById<View>(ViewIds.x).findViewById<EditText>(ViewIds.etInput).setText("Jane Doe")
        creator.findViewById<View>(ViewIds.B).findViewById<EditText>(ViewIds.etInput).setText("+123456")
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, shadowOf(creator).nextStartedActivity).setup().get()
        val image = (result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap
        val code = decode(image)
        assertTrue(code.startsWith("BEGIN:VCARD") && code.contains("TEL;HOME;VOICE:+123456"))
    }
}
