/*
 * Holds a scanned contact's fields as an address-book ParseModel, so contacts are shown and
 * handled like the other parsed results.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

/** A contact (vCard, MECARD): the fields of zxing's address-book result. */
class ParseAddressBookModel(
    val names: Array<String>? = null,
    val nicknames: Array<String>? = null,
    val phoneNumbers: Array<String>? = null,
    val emails: Array<String>? = null,
    val addresses: Array<String>? = null,
    val org: String? = null,
    val title: String? = null,
    val urls: Array<String>? = null,
    val birthday: String? = null,
    val note: String? = null
) : ParseModel(ParseType.ADDRESSBOOK) {
    /**
     * Recomputed on each read, and takes only the first entry of each array field along with the
     * single-valued fields.
     */
    override val displayResult: String?
        get() = join(names?.firstOrNull(), org, title, phoneNumbers?.firstOrNull(), emails?.firstOrNull(),
            addresses?.firstOrNull(), urls?.firstOrNull(), birthday, note)
}
