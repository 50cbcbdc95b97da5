/*
 * Builds a YouTube code form with one text input whose meaning, a URL, a video or a channel, is
 * chosen in a radio group that also switches the input's hint. saveData passes the input text to
 * the YoutubeModel setter matching the current mode. On each resume a callback registered with
 * ActivityResultListener puts text into a suggestion view, and updateSuggestionVisibility decides
 * whether that suggestion and a paste icon appear. Tapping either one inserts the suggestion at
 * the cursor and re-checks visibility, and clearing the input re-checks it as well.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import creator.BaseFormActivity
import app.ui.util.getTextOrEmpty
import app.codes.content.YoutubeModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import app.util2.ActivityResultListener
import app.util2.SocialLauncher

class YoutubeCreatorActivity : BaseFormActivity() {

    companion object {
        fun start(ctx: Context?) = ctx?.startActivity(Intent(ctx, YoutubeCreatorActivity::class.java))
    }

    private var urlCreator: CreatorEditText? = null
    private var urlInput: EditText? = null
    private var typeGroup: RadioGroup? = null

    private var pasteIcon: ImageView? = null
    private var suggestionText: TextView? = null
    /**
     * Defaults to VIDEO, which saveData handles in its else branch.
     */
    private var type = YoutubeModel.Mode.VIDEO

    override fun initViews() {
        urlCreator = findViewById(ViewIds.youtubeInput)
        urlInput = urlCreator?.inputEt
        typeGroup = findViewById(ViewIds.youtubeTypeGroup)
        pasteIcon = findViewById(ViewIds.pasteIcon)
        suggestionText = findViewById(ViewIds.clipboardText)

        findViewById<View>(ViewIds.openYoutube).setOnClickListener { v ->
            SocialLauncher.openYouTube(
                self
            )
        }
        watchTexts(urlInput)
        setDefaultFocusView(urlInput)

        // A checked id that matches none of the three buttons leaves type and the hint as they
        // were.
        typeGroup?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == ViewIds.youtubeTypeUrl) {
                type = YoutubeModel.Mode.URL
                urlCreator?.setHint(StringIds.youtubeUrlHint)
            } else if (checkedId == ViewIds.youtubeTypeVideo) {
                type = YoutubeModel.Mode.VIDEO
                urlCreator?.setHint(StringIds.youtubeVideoHint)
            } else if (checkedId == ViewIds.youtubeTypeChannel) {
                type = YoutubeModel.Mode.CHANNEL
                urlCreator?.setHint(StringIds.youtubeChannelHint)
            }
        }

        pasteIcon?.setOnClickListener { pasteSuggestion() }
        suggestionText?.setOnClickListener { pasteSuggestion() }

        // Visibility is re-checked only when the input becomes blank, so a suggestion hidden
        // because the input already held it comes back once the user clears the field; other edits
        // do not re-check it here.
        urlInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.trim()?.isEmpty() == true) {
                    updateSuggestionVisibility()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Only the setter for the current mode gets the input text, and the VIDEO mode reaches the
     * else branch.
     */
    override fun saveData() {
        val result = YoutubeModel()
        when (type) {
            YoutubeModel.Mode.URL -> {
                result.setUrl(urlInput.getTextOrEmpty())
            }

            YoutubeModel.Mode.CHANNEL -> {
                result.setChannel(urlInput.getTextOrEmpty())
            }

            else -> {
                result.setVideo(urlInput.getTextOrEmpty())
            }
        }
        setResult(result)
    }

    override fun getLayoutId(): Int = LayoutIds2.activityYoutubeCreator

    /**
     * Registration runs on every resume, and each result replaces the suggestion text before
     * visibility is recomputed.
     */
    override fun onResume() {
        super.onResume()
        ActivityResultListener.register(this,
            object : ActivityResultListener.ResultCallback {
                override fun onResult(script: String?) {
                    suggestionText?.text = script
                    updateSuggestionVisibility()
                }
            })
    }

    // The suggestion is shown only when it is not blank, contains one of the keywords and is not in the input yet
    private fun updateSuggestionVisibility() {
        // Without the suggestion view there is nothing to show or hide.
        val suggest = suggestionText ?: return
        val text = suggest.text
        val hasSuggestion = text != null && text.trim().isNotEmpty()
        val containsKeyword =
            text?.contains(
                StringDecoder.decode("", "")
            ) == true
                    || text?.contains(
                StringDecoder.decode("", "")
            ) == true
        // Example: with input "watch abc" and suggestion "abc" this is false, so both views stay
        // hidden.
        val notContainedInInput =
            !urlInput.getTextOrEmpty().contains(text)
        if (hasSuggestion && containsKeyword && notContainedInInput) {
            pasteIcon?.visibility = View.VISIBLE
            suggest.visibility = View.VISIBLE
        } else {
            pasteIcon?.visibility = View.GONE
            suggest.visibility = View.GONE
        }
    }

    /**
     * Example: with input "ab", the cursor at 1 and suggestion "X", the input becomes "aXb", and
     * the following visibility check then hides the suggestion because the input contains it.
     */
    private fun pasteSuggestion() {
        val et = urlInput ?: return
        val editable = et.text
        if (editable != null) {
            val cursor = et.selectionStart
            suggestionText?.text?.let { editable.insert(cursor, it) }
        }
        updateSuggestionVisibility()
    }
}
