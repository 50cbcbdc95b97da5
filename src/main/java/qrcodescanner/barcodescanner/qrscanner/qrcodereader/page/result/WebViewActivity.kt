/*
 * Web view screen whose theme is set before the base onCreate creates the window, and whose help
 * action opens the FAQ at its web view section.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity
import app.resid.StringDecoder
import app.resid.ThemeIds
import ui.BaseActivity

class WebViewActivity : BaseActivity() {
    public override fun openFaq() {
        FAQActivity.start(this, FAQActivity.Section.WEB_VIEW)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeIds.app_theme)
        super.onCreate(savedInstanceState)
        // Below API 23, the status bar color is parsed from a decoded string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor(StringDecoder.decode("", "")))
        }
    }
}
