package view.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resid.ViewIds

/** Base of the holders of the result lists. */
open class ViewHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView)

/** The row shown while the result waits. */
class ProgressHolder(itemView: View) : ViewHolderBase(itemView)

/** A field row: its label and its text. */
class DetailHolder(itemView: View) : ViewHolderBase(itemView) {
    /**
     * The views are found once at construction; the layout must hold title and text, or building
     * the holder fails.
     */
    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    private val textView: TextView = itemView.findViewById(ViewIds.text)

    /**
     * The getters hand the cached views to the adapter filling the row.
     */
    fun getTitleView() = titleView
    fun getTextView() = textView
}

/** An action tile: its icon and its title. */
class IconHolder(itemView: View) : ViewHolderBase(itemView) {
    /**
     * The layout must hold icon and text, or construction fails because the properties are
     * non-null.
     */
    private val iconView: ImageView = itemView.findViewById(ViewIds.icon)
    private val textView: TextView = itemView.findViewById(ViewIds.text)

    fun getIconView() = iconView
    fun getTextView() = textView
}
