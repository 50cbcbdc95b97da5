/*
 * Fills in the template-edit form for WhatsApp with a title, an icon and a subtitle. The subtitle
 * comes from the subtitleFormat string with the WhatsApp title as its argument. Saving places the
 * action view's text in front of the edited text and passes the joined string to setResult as a
 * WhatsAppModel.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import creator.TemplateEditActivity
import app.codes.content.WhatsAppModel
import app.resid.DrawableIds
import app.resid.StringIds
import app.ui.util.getTextOrEmpty

/** Whatsapp二维码生成页面 */
class WhatsappCreatorActivity : TemplateEditActivity() {
    
    override fun getTitleRes(): Int = StringIds.whatsappTitle
    override fun getSubtitle(): String = getString(StringIds.subtitleFormat, getString(StringIds.whatsappTitle))
    override fun getIconRes(): Int = DrawableIds.whatsappIcon
    
    override fun saveData() {
        // The two parts are joined with no separator, so an action text "ab" and an input "cd"
        // give "abcd".
        val text = "${getActionView()?.text}${getEditText().getTextOrEmpty()}"
        setResult(WhatsAppModel(text))
        
        // 选出的文本写回结果
        val txt = firstNonBlank("${getActionView()?.text}${getEditText().getTextOrEmpty()}")
        if (txt != null) {
            result?.text = txt
        }
    }
    
    companion object Launcher {
        /** 跳转到此页面 */
        fun start(context: Context?): Unit? {
            return context?.startActivity(Intent(context, WhatsappCreatorActivity::class.java))
        }
    }
    
}
