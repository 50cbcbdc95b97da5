/*
 * Configures the shared radio-edit form for a Twitter code by returning the resource ids for the
 * option title, label, icon, custom hint and default hint, plus a keyword. Saving wraps the input
 * text in a TwitterModel, and the onValueSelected hook opens Twitter through SocialLauncher using
 * the host activity.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import creator.RadioEditActivity
import app.codes.content.TwitterModel
import app.util2.SocialLauncher
import app.resid.DrawableIds
import app.resid.StringDecoder
import app.resid.StringIds
import app.ui.util.getTextOrEmpty

/** 推特码生成页面 */
class TwitterCreatorActivity : RadioEditActivity() {
    
    override fun getOptionText(): Int = StringIds.twitterTitle
    override fun getLabelText(): Int = StringIds.twitterLabel
    override fun getIconRes(): Int = DrawableIds.twitterIcon
    override fun getCustomHint(): Int = StringIds.twitterLinkHint
    override fun getDefaultHint(): Int = StringIds.defaultHint
    override fun getKeyword(): String = StringDecoder.decode("", "")
    
    override fun saveData() {
        // The text is saved untrimmed, unlike on the free-text page.
        val text = getInputEditText().getTextOrEmpty()
        setResult(TwitterModel(text))
    }
    
    override fun onValueSelected() {
        SocialLauncher.openTwitter(getHostActivity())
    }
    
    companion object Launcher {
        /** 跳转到此页面 */
        fun start(context: Context?): Unit? {
            return context?.startActivity(Intent(context, TwitterCreatorActivity::class.java))
        }
    }
    
}
