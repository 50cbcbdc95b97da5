/*
 * Builds a Wi-Fi network form with SSID and password inputs and a security-type selector shown as
 * a popup list, and on save packs the inputs and the chosen security into a WifiModel handed to
 * setResult. Picking a popup item maps its position to a SecurityType, then showPicker hides and
 * clears the password field or shows and refills it. The password watcher and showPicker share the
 * password field: it keeps the last text typed while security is not NONE, so switching to NONE
 * and back to WPA or WEP restores the password. The popup is built once on first open and reused,
 * and the arrow icon's rotation follows its open and closed state.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import creator.BaseFormActivity
import app.ui.util.getTextOrEmpty
import app.codes.content.WifiModel
import app.codes.content.WifiModel.SecurityType
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import app.util2.KeyboardUtil

class WifiCreatorActivity : BaseFormActivity() {

    companion object {
        /**
         * The safe call makes this a no-op when ctx is null.
         */
        fun start(ctx: Context?) = ctx?.startActivity(Intent(ctx, WifiCreatorActivity::class.java))
    }

    private var ssidCreator: CreatorEditText? = null
    private var ssidInput: EditText? = null
    private var passwordCreator: CreatorEditText? = null
    private var passwordInput: EditText? = null
    /**
     * Defaults to WPA, which matches label index 0 shown at startup.
     */
    private var security = SecurityType.WPA
    /**
     * Last password typed under WPA or WEP, kept so showPicker can put it back after a switch
     * through NONE.
     */
    private var password: String? = null

    private var securityPopup: ListPopupWindow? = null
    private var securityRow: View? = null
    private var securityText: TextView? = null
    private var arrowIcon: ImageView? = null

    override fun initViews() {
        ssidCreator = findViewById(ViewIds.wifiSsid)
        ssidInput = ssidCreator?.inputEt

        passwordCreator = findViewById(ViewIds.wifiPassword)
        passwordInput = passwordCreator?.inputEt
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Clearing the field for NONE fires this watcher too, and security is already NONE
                // by then, so the early return keeps the saved password from being overwritten
                // with empty text.
                if (security == SecurityType.NONE) return
                password = passwordInput?.text.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        super.watchTexts(ssidInput, passwordInput)

        setDefaultFocusView(ssidInput)

        // The label order must match the position mapping in the popup's item listener: index 0 is
        // WPA, 1 is WEP and 2 is NONE.
        val securityTypeText = listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            getString(StringIds.securityNone)
        )
        securityRow = findViewById<View>(ViewIds.securityRow)
        securityText = findViewById<TextView>(ViewIds.securityText)
        arrowIcon = findViewById<ImageView>(ViewIds.securityArrow)

        securityRow?.setOnClickListener { v ->
            if (securityPopup?.isShowing == true) {
                dismissPopup()
            } else {
                showSecurityPopup(securityTypeText)
            }
        }

        // Index 0 agrees with the default WPA security.
        securityText?.text = securityTypeText.get(0)
    }

    /**
     * Under NONE the password field was cleared by showPicker, so the model gets no stale
     * password.
     */
    override fun saveData() {
        val result =
            WifiModel(
                ssidInput.getTextOrEmpty(),
                passwordInput.getTextOrEmpty(),
                security
            )
        setResult(result)
        // When firstNonBlank returns a value built from the SSID and password texts, it becomes
        // the model's content; a null result leaves the content unset.
        firstNonBlank(ssidInput.getTextOrEmpty(), passwordInput.getTextOrEmpty())?.let {
            result?.setContent(it)
        }
    }

    override fun getLayoutId(): Int = LayoutIds2.activityWifiCreator

    /**
     * Applies the current security choice to the password field rather than opening any picker.
     */
    private fun showPicker() {
        when (security) {
            SecurityType.NONE -> {
                passwordInput?.setText("")
                passwordCreator?.setVisibility(View.GONE)

                KeyboardUtil.showKeyboardDelayed(ssidInput)
            }

            // Example: after typing "abc" under WPA and then switching to NONE and then WEP, the
            // field gets "abc" back with the cursor at position 3.
            SecurityType.WPA, SecurityType.WEP -> {
                passwordCreator?.setVisibility(View.VISIBLE)
                password?.let {
                    passwordInput?.setText(it)
                    passwordInput?.setSelection(it.length)
                }
            }
        }
    }

    private fun dismissPopup() {
        securityPopup?.dismiss()
    }

    private fun showSecurityPopup(items: List<String>) {
        // The adapter captures the items list passed on the first call, so lists passed on later
        // calls are ignored.
        if (securityPopup == null) {
            securityPopup = ListPopupWindow(this).apply {
                setAdapter(
                    ArrayAdapter(
                        this@WifiCreatorActivity,
                        LayoutIds2.securityPopupItem,
                        items
                    )
                )
                setBackgroundDrawable(ContextCompat.getDrawable(this@WifiCreatorActivity, DrawableIds.popupBackground))
                width = ListPopupWindow.WRAP_CONTENT
                height = ListPopupWindow.WRAP_CONTENT
                anchorView = securityText
                isModal = true
                setOnItemClickListener { _, _, position, _ ->
                    securityText?.text = items[position]
                    dismissPopup()
                    // Positions outside 0 to 2 fall back to WPA.
                    security = when (position) {
                        0 -> SecurityType.WPA
                        1 -> SecurityType.WEP
                        2 -> SecurityType.NONE
                        else -> SecurityType.WPA
                    }
                    // security is assigned before this call so that the NONE branch's setText runs
                    // with the watcher's early return in effect.
                    showPicker()
                }
                // Runs on every dismissal, whether it comes from an item tap, a toggle tap or a
                // touch outside, so the arrow always returns to its resting angle.
                setOnDismissListener {
                    arrowIcon?.setRotation(0F)
                }
            }
        }

        securityPopup?.show()
        // The arrow is turned upside down while the list is open.
        arrowIcon?.setRotation(180F)
    }
}
