/*
 * Works as the debug menu. A checkbox mirrors and saves the global debug toggle in DebugConfig,
 * and buttons, routed by view id, close the screen, acknowledge stored purchases through
 * BillingManager, or open the view, ad and config debug screens.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.resid.LayoutIds2
import app.resid.ViewIds
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.ads3.BillingManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity

class DebugActivity : BaseActivity() {
    override fun getLayoutId(): Int = LayoutIds2.activityDebug

    override fun initView() {

    }

    override fun setupViews() {
        // The listener is attached before the stored state is applied, so loading a true value
        // fires it once and writes the same value back to storage.
        val checkBox = findViewById<CheckBox>(ViewIds.debugToggle)
        checkBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onDebugToggled(
                buttonView, isChecked
            )
        }
        checkBox.isChecked = DebugConfig.DebugToggle.loadDebugEnabled()
    }

    private fun onDebugToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        DebugConfig.DebugToggle.saveDebugEnabled(isChecked)
    }

    /**
     * Dispatches on the clicked view's id; an id that matches no branch does nothing.
     */
    fun onClickView(view: View) {
        val id = view.id
        if (id == ViewIds.back) {
            finish()
        } else if (id == ViewIds.acknowledgePurchases) {
            BillingManager.acknowledgeStoredPurchases(this)
        } else if (id == ViewIds.debugView) {
            DebugViewActivity.start(this)
        } else if (id == ViewIds.debugAd) {
            DebugAdActivity.start(this)
        } else if (id == ViewIds.debugConfig) {
            DebugConfigActivity.start(this)
        }
    }

    companion object {
        /**
         * Returns Unit once the activity has been launched and null when no context is given; with
         * a null context nothing is started.
         */
        fun start(content: Context?): Unit? {
            if (content != null) {
                content.startActivity(
                    Intent(
                        content, DebugActivity::class.java
                    )
                )
                return Unit
            }
            return null
        }
    }
}
