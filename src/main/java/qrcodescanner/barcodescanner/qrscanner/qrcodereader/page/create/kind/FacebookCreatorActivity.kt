/*
 * Configures the shared RadioEditActivity for Facebook. The overrides supply the keyword, option
 * text, icon, hints and label resources. A selection opens Facebook through SocialLauncher, and
 * saveData wraps the single input's text in a FacebookModel.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import app.resid.DrawableIds
import app.resid.StringDecoder
import app.resid.StringIds
import android.content.Context
import android.content.Intent
import app.ui.util.FormUtils
import app.util2.SocialLauncher
import creator.RadioEditActivity
import app.codes.content.FacebookModel

class FacebookCreatorActivity : RadioEditActivity() {

    /**
     * The keyword comes from StringDecoder each time it is asked for, not from a resource id.
     */
    override fun getKeyword(): String = StringDecoder.decode("", "")

    override fun getOptionText(): Int = StringIds.facebookOption

    override fun getIconRes(): Int = DrawableIds.icFacebook

    override fun getDefaultHint(): Int = StringIds.facebookHint

    /**
     * Custom mode uses its own link hint, separate from the default hint.
     */
    override fun getCustomHint(): Int = StringIds.facebookLinkHint

    override fun getLabelText(): Int = StringIds.facebook

    override fun onValueSelected() {
        SocialLauncher.openFacebook(self())
    }

    override fun saveData() {
        setResult(FacebookModel(FormUtils.getTextOrEmpty(getInputEditText())))
    }

    companion object {
        /**
         * A null context means no launch and a null return.
         */
        fun start(activity: Context?): Unit? {
            return if (activity != null) {
                val intent = Intent(activity, FacebookCreatorActivity::class.java)
                activity.startActivity(intent)
            } else {
                null
            }
        }
    }
}
