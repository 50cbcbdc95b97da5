/*
 * Checks two things: the FAQ screen opened through FAQActivity.start with a section, and
 * FaqAdapter turning markers in an answer into spans. The first test starts the screen from a
 * plain host activity, builds it from that intent and lays out its RecyclerView so rows exist. The
 * second binds one item straight into a view holder, with no FAQ activity involved.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import app.faq.FaqAdapter
import app.faq.FaqItem
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity

@RunWith(RobolectricTestRunner::class)
class FaqTest {
    @Test
    fun faqListsItsQuestionsOpenAtTheCallersOne() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The section passed here decides which question is listed first and shown expanded.
        FAQActivity.start(host, FAQActivity.Section.AI_SCAN)
        val faq = Robolectric.buildActivity(FAQActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = faq.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView creates no child rows until it is measured and laid out; the 4000-pixel
        // height leaves room for them.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(5, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("A code can't be read", first.findViewById<TextView>(R.id.tv_mid).text.toString())
        val answer = first.findViewById<TextView>(R.id.tv_content)
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.text.startsWith("Hold the phone steady"))
    }

    @Test
    fun anAnswersMarkersBecomeItsBoldRangeAndItsLink() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The raw answer has a pair of %s around "here" and dollar signs around "more". Every
        // marker is dropped from the shown text, "Tap here for more.", leaving one bold span and
        // one clickable span.
        val adapter = FaqAdapter(listOf(FaqItem(R.drawable.arrow_up, "Q", "Tap %shere%s for \$more\$\$.", expanded = true)), null)
        val holder = adapter.onCreateViewHolder(FrameLayout(host), 0)
        adapter.onBindViewHolder(holder, 0)
        val text = holder.contentTV.text as Spanned
        assertEquals("Tap here for more.", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals("more", text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)))
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("here", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
    }
}
