/*
 * Configures RadioEditActivity for Instagram. It supplies resource overrides, opens Instagram
 * through SocialLauncher when a value is selected, and stores the input's text in an
 * InstagramModel on save.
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
import app.codes.content.InstagramModel

class InstagramCreatorActivity : RadioEditActivity() {

    override fun getKeyword(): String = StringDecoder.decode("", "")

    override fun getOptionText(): Int = StringIds.instagramOption

    override fun getIconRes(): Int = DrawableIds.icInstagram

    override fun getDefaultHint(): Int = StringIds.instagramHint

    /**
     * Default and custom modes share the same hint resource.
     */
    override fun getCustomHint(): Int = StringIds.instagramHint

    override fun getLabelText(): Int = StringIds.instagram

    override fun onValueSelected() {
        SocialLauncher.openInstagram(self())
    }

    /**
     * The text comes from the base class's input EditText through FormUtils.getTextOrEmpty.
     */
    override fun saveData() {
        setResult(InstagramModel(FormUtils.getTextOrEmpty(getInputEditText())))
    }

    companion object {
        /**
         * Launches only with a non-null context; otherwise returns null.
         */
        fun start(activity: Context?): Unit? {
            return if (activity != null) {
                val intent = Intent(activity, InstagramCreatorActivity::class.java)
                activity.startActivity(intent)
            } else {
                null
            }
        }
    }
}
