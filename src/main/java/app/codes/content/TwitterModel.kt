package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/**
 * Renders a Twitter account either as the given link or as an app link built from a screen name.
 */
class TwitterModel(
    private var link: String = "",
) : BarcodeContent(ContentType.Twitter) {

    override fun buildContent() {
        content =
            if (isTwitterLink(link)) link.trim() else "twitter://user?screen_name=$link"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TwitterModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun toString(): String {
        return "CreateTwitterModel(link=$link)"
    }
}
