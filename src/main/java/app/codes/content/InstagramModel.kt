package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/**
 * Renders an Instagram account either as the given link or as an app link built from a user name.
 */
class InstagramModel(
    private var link: String = "",
) : BarcodeContent(ContentType.Instagram) {

    override fun buildContent() {
        content = if (isInstagramLink(link)) link.trim() else "instagram://user?username=$link"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstagramModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun toString(): String {
        return "CreateInstagramModel(link=$link)"
    }
}
