package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.scan.FeedbackLauncher
import industries.deepthought.activity.QRFAQActivity

/** The app's FAQ: the answers open at the question the caller comes with; feedback is one tap away. */
class FAQActivity : QRFAQActivity() {

    /** Where the FAQ is opened from; each opens at the question that matters there. */
    enum class Section(val question: Int) { SETTINGS(-1), AI_SCAN(0), WEB_VIEW(2) }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so it is in place when the base class sets up. -1 opens no
        // question.
        selectedIndex = intent.getIntExtra(EXTRA_QUESTION, -1)
        super.onCreate(bundle)
        feedbackView?.setOnClickListener { FeedbackLauncher.openFeedback(this) }
    }

    override fun onItemExpandChanged(position: Int, expanded: Boolean) {
        // Collapsing clears the open question; only the last expanded one is kept.
        selectedIndex = if (expanded) position else -1
    }

    companion object {
        private const val EXTRA_QUESTION = "question"

        fun start(context: Context?, section: Section) {
            context?.startActivity(Intent(context, FAQActivity::class.java).putExtra(EXTRA_QUESTION, section.question))
        }

        /**
         * Same as start.
         */
        fun open(activity: Activity?, section: Section) = start(activity, section)
    }
}
