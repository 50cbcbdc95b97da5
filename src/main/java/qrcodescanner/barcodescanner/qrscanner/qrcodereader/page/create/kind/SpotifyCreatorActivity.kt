/*
 * Builds a SpotifyModel from a track field and an artist field. initViews registers both inputs
 * and focuses the track field. saveData creates the model and sets its content to the track and
 * artist joined by a space.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind

import android.content.Context
import android.content.Intent
import android.widget.EditText
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.ui.util.getTextOrEmpty
import creator.BaseFormActivity
import app.codes.content.SpotifyModel
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget.CreatorEditText

class SpotifyCreatorActivity : BaseFormActivity() {
    companion object {
        fun start(context: Context?): Unit? {
            return context?.startActivity(
                Intent(
                    context,
                    SpotifyCreatorActivity::class.java
                )
            )
        }
    }

    private var trackEditor: CreatorEditText? = null
    private var trackInput: EditText? = null
    private var artistEditor: CreatorEditText? = null
    private var artistInput: EditText? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_creator_spotify
    }

    override fun initViews() {
        trackEditor = findViewById(R.id.et_track)
        trackInput = trackEditor?.inputEt
        artistEditor = findViewById(R.id.et_artist)
        artistInput = artistEditor?.inputEt
        watchTexts(trackInput, artistInput)
        setDefaultFocusView(trackInput)
    }

    override fun saveData() {
        // The constructor takes the artist before the track, the reverse of the form order.
        result = SpotifyModel(artistInput.getTextOrEmpty(), trackInput.getTextOrEmpty())
        // Content is set with no blank check. Two empty fields give a single space, and an empty
        // artist leaves a trailing space after the track.
        result?.setContent(
            trackInput.getTextOrEmpty() + " " + artistInput.getTextOrEmpty()
        )
    }
}
