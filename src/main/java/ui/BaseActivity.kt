package ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resid.LayoutIds2
import app.resid.ViewIds

/**
 * The in-app web screen: shows the page its intent names (extras "url" and "title"; "color" tints its bar) with a
 * progress bar while it loads, a back action and a FAQ action that the screen defines.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Null until onCreate sets it; back handling checks for that.
     */
    protected var webView: WebView? = null

    /** The FAQ action of the web screen. */
    open fun openFaq() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activityWebView)
        val progress = findViewById<ProgressBar>(ViewIds.webProgress)
        // A missing title extra leaves the title empty.
        findViewById<TextView>(ViewIds.webTitle).text = intent.getStringExtra("title")
        // The bar is tinted only when a color extra exists, so the 0 default is never applied.
        if (intent.hasExtra("color")) findViewById<View>(ViewIds.webBar).setBackgroundColor(intent.getIntExtra("color", 0))
        findViewById<View>(ViewIds.webBack).setOnClickListener { finish() }
        findViewById<View>(ViewIds.webFaq).setOnClickListener { openFaq() }
        webView = findViewById<WebView>(ViewIds.webView).apply {
            // Every page loaded in this view, including followed links, runs JavaScript.
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // The bar shows on each page start and hides on finish; onProgressChanged fills 0
                // to 100 in between.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progress.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progress.visibility = View.GONE
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progress.progress = newProgress
                }
            }
            // With no url extra the view stays blank.
            intent.getStringExtra("url")?.let { loadUrl(it) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none; the
        // toolbar back closes at once.
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }
}
