/*
 * Shows a scrolling list of five FAQ entries, each built from a string resource and an icon.
 * onCreate inflates the layout, binds the views, makes the back button finish the activity, and
 * then builds the list. Because selectedIndex is read while the list is built, it must be set
 * before onCreate runs to have any effect. The activity passes itself to the adapter as its
 * listener.
 */
package industries.deepthought.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.faq.FaqAdapter
import app.faq.FaqItem

import app.log.Logger as ExceptionReporter

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

abstract class QRFAQActivity : AppCompatActivity(), FaqAdapter.FaqListener {
    private var backButton: ImageView? = null
    var contentLayout: LinearLayout? = null
        private set
    var feedbackView: View? = null
    open var recyclerView: RecyclerView? = null
    /**
     * Index of the entry to open at start. The default of -1 opens none, and any value outside 0
     * until the list size is ignored.
     */
    open var selectedIndex: Int = -1

    /**
     * Vertical, non-reversed layout manager (orientation 1) whose canScrollVertically always
     * reports true.
     */
    class FAQLinearLayoutManager(context: Context) : LinearLayoutManager(context, 1, false) {
        override fun canScrollVertically(): Boolean {
            return true
        }
    }

    // Each FAQ string holds the title and the answer, split at the first line break.
    private fun loadFaqItems() {
        val arrayList = ArrayList<FaqItem>()
        // If a string has no line break, parts[1] throws. The exception is reported and the list
        // keeps only the entries added before it, so a bad third string leaves two items and skips
        // the expansion step.
        try {
            val text = getText(R.string.code_cannot_be_read_faq)
            // limit = 2 keeps any later line breaks inside the answer, so "Title\nA\nB" gives
            // "Title" and "A\nB".
            val parts = text.split(*charArrayOf('\n'), ignoreCase = false, limit = 2)
            arrayList.add(FaqItem(R.drawable.ic_code_cannot_be_read, parts[0], parts[1].trim()))
            val text2 = getText(R.string.cannot_connect_to_wifi_faq)
            val parts2 = text2.split(*charArrayOf('\n'), ignoreCase = false, limit = 2)
            arrayList.add(FaqItem(R.drawable.ic_cannot_connect_to_wifi, parts2[0], parts2[1].trim()))
            val text3 = getText(R.string.have_problem_with_the_link_faq)
            val parts3 = text3.split(*charArrayOf('\n'), ignoreCase = false, limit = 2)
            arrayList.add(FaqItem(R.drawable.ic_have_problem_with_the_link, parts3[0], parts3[1].trim()))
            val text4 = getText(R.string.need_more_information_faq)
            val parts4 = text4.split(*charArrayOf('\n'), ignoreCase = false, limit = 2)
            arrayList.add(FaqItem(R.drawable.ic_need_more_information, parts4[0], parts4[1].trim()))
            val text5 = getText(R.string.convert_picture_to_qr_code_faq)
            val parts5 = text5.split(*charArrayOf('\n'), ignoreCase = false, limit = 2)
            arrayList.add(FaqItem(R.drawable.ic_convert_picture_to_qr_code, parts5[0], parts5[1].trim()))

            if (selectedIndex >= 0 && selectedIndex < arrayList.size) {
                arrayList[selectedIndex].expanded = true
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }

        // Runs even after a failure, so the list still shows whatever entries were built.
        recyclerView?.layoutManager = FAQLinearLayoutManager(this)

        recyclerView?.adapter = FaqAdapter(arrayList, this)
    }

    private fun setupBackButton() {
        backButton?.setOnClickListener { finish() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_faq)

        // Views are bound before setupBackButton and loadFaqItems, which read them through
        // null-safe calls.
        backButton = findViewById<ImageView>(R.id.back)
        feedbackView = findViewById<View>(R.id.feedback)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        contentLayout = findViewById<LinearLayout>(R.id.content_layout)

        setupBackButton()
        loadFaqItems()
    }
}
