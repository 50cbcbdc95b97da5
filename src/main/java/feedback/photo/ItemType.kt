/*
 * Tile kinds whose ordinals double as the photo adapter's view types.
 */
package feedback.photo

import java.io.Serializable

enum class ItemType : Serializable {
    ADD, PHOTO
}
