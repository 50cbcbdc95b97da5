/*
 * One grid entry, a photo URI string that defaults to a photo tile.
 */
package feedback.photo

import java.io.Serializable

data class PhotoItem(val photoUri: String, val itemType: ItemType = ItemType.PHOTO) : Serializable
