package product

import android.app.Activity
import app.config.ServerConfig
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import toast.ToastHelper

/** Shows the product lookup's state as the debug view's on and off buttons name it, beside the remote switch's. */
object ParseProductModel {
    fun show(activity: Activity, enabled: Boolean) {
        // The argument reads like "true / false": the local flag, then the server switch.
        ToastHelper.show(activity, activity.getString(R.string.product_parsing, "$enabled / ${ServerConfig.isUseAmazonApi}"))
    }
}

object ProductHelper {
    fun show(activity: Activity) = app.dialog.showMessage(activity, R.string.product_helper)
}
