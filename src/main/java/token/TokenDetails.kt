package token

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** Shows a sign-in platform's token, for debugging; sign-in is a stand-in here, so there is usually none. */
object TokenDetails {
    enum class Platform { Facebook }

    fun show(activity: Activity, token: String?, platform: Platform) {
        // A null token shows the no-token text; the title is the platform constant's name as
        // declared.
        AlertDialog.Builder(activity).setTitle(platform.name).setMessage(token ?: activity.getString(R.string.no_token))
            .setPositiveButton(R.string.ok, null).show()
    }
}
