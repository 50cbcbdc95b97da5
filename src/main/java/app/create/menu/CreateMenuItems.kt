package app.create.menu

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resid.ViewIds
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** A row of the create tab; its [type] picks the row's layout. */
open class MenuItem(val type: Int)

/** The created codes' history. */
object ScanItem : CreateItem(0, R.drawable.icon_tg20, R.string.create_history_title)

/** The text on the clipboard, turned into a code on a tap. */
class ContentItem(text: String = "") : CreateItem(1, R.drawable.icon_tg16, R.string.create_from_clipboard, text)

/** Scanning, after the creators; a tap asks for the camera. */
object ManageItem : CreateItem(2, R.drawable.icon_tg20, R.string.tab_scan)

/** One kind of code; [flag] marks the everyday kinds. */
class CreatorItem(iconRes: Int, titleRes: Int, val flag: Boolean = true) : CreateItem(3, iconRes, titleRes)

/** The feedback link at the bottom. */
object SettingsItem : CreateItem(4, 0, R.string.feedback)

open class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * These holders differ only in the showDesc and showIcon flags they pass to BaseItemHolder.
 */
class HeaderItemHolder(itemView: View) : BaseItemHolder(itemView)

class RowItemHolder(itemView: View) : BaseItemHolder(itemView, showDesc = true, showIcon = false)

class DescriptionItemHolder(itemView: View) : BaseItemHolder(itemView, showIcon = false)

class CreatorItemHolder(itemView: View) : BaseItemHolder(itemView) {
    /**
     * The badge shows for flagged creators only; GONE also frees its space.
     */
    fun setFlag(flag: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.createItemBadge).visibility = if (flag) View.VISIBLE else View.GONE
    }
}

/**
 * The footer binds nothing, so it extends the plain ItemHolder.
 */
class FooterHolder(itemView: View) : ItemHolder(itemView)
