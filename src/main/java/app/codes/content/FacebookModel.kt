package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/**
 * Renders a Facebook profile either as the given link or as an app link built from a profile id.
 */
class FacebookModel(
    private var link: String = "",
) : BarcodeContent(ContentType.Facebook) {

    override fun buildContent() {
        content = if (isFacebookLink(link)) link.trim() else "fb://profile/$link"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacebookModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun toString(): String {
        return "CreateFacebookModel(link=$link)"
    }
}
