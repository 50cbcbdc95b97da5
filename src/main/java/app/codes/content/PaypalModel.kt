/*
 * Produces a PayPal link. A recognised link is kept, and anything else is trimmed and added to a
 * fixed URL prefix.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class PaypalModel(
    private var link: String
) : BarcodeContent(ContentType.Paypal) {

    override fun buildContent() {
        content = if (isPaypalLink(link)) link.trim() else "https://www.paypal.me/${link.trim()}"
    }
}
