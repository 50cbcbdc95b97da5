/*
 * Opens the dialogs from WifiDialogHelper, ParseProductModel, ProductHelper, TokenDetails,
 * DebugAlertDialog, AIScanGuide and DialogHelper, and the result screen, straight from buttons,
 * passing fixed arguments such as on and off booleans. onClickView routes each click by view id.
 * Two buttons build a BarcodeResult and pass it to ResultActions.open: one uses a fixed EAN-13
 * result tagged with the barcode source, and the other uses text typed into a dialog, tagged with
 * the input source.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import android.content.Context
import android.content.Intent
import android.view.View
import app.debug.dialog.DebugAlertDialog
import app.scan.BarcodeFormatMapper
import token.TokenDetails
import app.wifi.WifiDialogHelper
import product.ParseProductModel
import product.ProductHelper
import dialog.AIScanGuide
import dialog.DialogHelper
import dialog.SpotifyResultHandler
import com.google.zxing.BarcodeFormat
import barcode.BarcodeResult
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.scan.AIScanActivity
import callback.ActionCallback
import view.click.ValueCallback
import app.result.ResultActions

class DebugViewActivity : BaseActivity() {
    override fun getLayoutId(): Int = LayoutIds2.activityDebugView

    override fun initView() {

    }

    override fun setupViews() {

    }

    /**
     * Paired ids call the same helper and differ only in the boolean, e.g. wifiConnectOn and
     * wifiConnectOff both reach showConnectDialogWithButton with true and false. An id that
     * matches no branch is ignored.
     */
    fun onClickView(view: View) {
        val id = view.id
        if (id == ViewIds.back) {
            finish()
        } else if (id == ViewIds.wifiConnectOff) {
            WifiDialogHelper.showConnectDialogWithButton(this, false)
        } else if (id == ViewIds.wifiConnectOn) {
            WifiDialogHelper.showConnectDialogWithButton(this, true)
        } else if (id == ViewIds.wifiDialogOn) {
            WifiDialogHelper.showConnectDialog(this, true)
        } else if (id == ViewIds.wifiDialogOff) {
            WifiDialogHelper.showConnectDialog(this, false)
        } else if (id == ViewIds.wifiSettings) {
            WifiDialogHelper.showWifiSettingsDialog(this)
        } else if (id == ViewIds.debugAlert) {
            DebugAlertDialog.show(this)
        } else if (id == ViewIds.parseProductOn) {
            ParseProductModel.show(this, true)
        } else if (id == ViewIds.parseProductOff) {
            ParseProductModel.show(this, false)
        } else if (id == ViewIds.ean13Result) {
            // Unlike showScanResult, this path fixes the format to EAN_13 and uses the
            // named-argument constructor with only format and text.
            ResultActions.open(
                this,
                BarcodeResult(format = BarcodeFormat.EAN_13, text = StringDecoder.decode("", "")),
                ResultActions.Source.BARCODE
            )
        } else if (id == ViewIds.scanResult) {
            showScanResult()
        } else if (id == ViewIds.productHelper) {
            ProductHelper.show(this)
        } else if (id == ViewIds.tokenFacebook) {
            TokenDetails.show(this, null, TokenDetails.Platform.Facebook)
        } else if (id == ViewIds.aiScan) {
            // The callback runs the interface's own onAction first and then starts AIScanActivity,
            // so the scan screen opens only after the guide reports its action.
            AIScanGuide.show(this, object : ActionCallback {
                override fun onAction() {
                    super.onAction()
                    AIScanActivity.start(this@DebugViewActivity)
                }
            })
        } else if (id == ViewIds.dialogHelper) {
            DialogHelper.show(this, 0)
        }
    }

    private fun showScanResult() {
        SpotifyResultHandler.show(this, object : ValueCallback<String> {
            // The typed text gets a format inferred from it by getFormatByLength and is stamped
            // with the current time in milliseconds, then opened with the INPUT source rather than
            // BARCODE.
            override fun accept(text: String) {
                val fmt = BarcodeFormatMapper.getFormatByLength(text)
                val result =
                    BarcodeResult(System.currentTimeMillis(), fmt, text)
                ResultActions.open(
                    this@DebugViewActivity,
                    result,
                    ResultActions.Source.INPUT
                )
            }
        })
    }

    companion object {
        fun start(content: Context?): Unit? {
            if (content != null) {
                content.startActivity(
                    Intent(
                        content,
                        DebugViewActivity::class.java
                    )
                )
                return Unit
            }
            return null
        }
    }
}
