/*
 * Uses the URL exactly as given for content, with no trimming, prefix or check. Equality and
 * hashing compare only that string.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class UrlModel(
    private var url: String = "",
) : BarcodeContent(ContentType.Website) {

    override fun buildContent() {
        content = url
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlModel) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "CreateUrlModel(url=$url)"
    }
}
