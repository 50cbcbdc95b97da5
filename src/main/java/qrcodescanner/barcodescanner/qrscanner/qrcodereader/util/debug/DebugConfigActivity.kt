/*
 * Lets the debug config be edited by hand: the screen opens with the stored JSON in a text field.
 * Save writes the text back through DebugConfig.Json and then asks ServerConfig to refresh, so the
 * new values apply.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.config.ServerConfig
import app.resid.LayoutIds2
import app.resid.ViewIds
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity

/** The server config written by hand: saved as the debug JSON that applies over the remote values in debug mode. */
class DebugConfigActivity : BaseActivity() {
    private var jsonInput: EditText? = null

    override fun getLayoutId(): Int = LayoutIds2.activityDebugConfig

    override fun initView() {
        jsonInput = findViewById(ViewIds.debugConfigJson)
        jsonInput?.setText(DebugConfig.Json.json)
    }

    fun onClickView(view: View) {
        when (view.id) {
            ViewIds.back -> finish()
            ViewIds.debugConfigSave -> {
                // The text is saved as typed, and an empty field saves "". The refresh comes after
                // the save so that it reads the new text.
                DebugConfig.Json.save(jsonInput?.text?.toString().orEmpty())
                ServerConfig.refreshConfig()
            }
        }
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, DebugConfigActivity::class.java))
        }
    }
}
