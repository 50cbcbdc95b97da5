package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/** A YouTube link: a whole address, or a video or channel id made into its address. */
class YoutubeModel : BarcodeContent(ContentType.Youtube) {

    enum class Mode { URL, VIDEO, CHANNEL }

    private var link = ""

    fun setUrl(url: String) {
        link = url.trim()
    }

    /**
     * Ids are trimmed but not escaped: " abc " gives watch?v=abc.
     */
    fun setVideo(id: String) {
        link = "https://www.youtube.com/watch?v=${id.trim()}"
    }

    fun setChannel(id: String) {
        link = "https://www.youtube.com/channel/${id.trim()}"
    }

    /**
     * The payload is whichever setter ran last, and empty when none ran.
     */
    override fun buildContent() {
        content = link
    }
}
