package app.create.menu

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resid.DimenIds
import app.resid.ViewIds

sealed class BaseItemHolder(
    itemView: View,
    showDesc: Boolean = false,
    showIcon: Boolean = true
) : ItemHolder(itemView) {
    init {
        val descView = itemView.findViewById<TextView>(ViewIds.createItemDesc)
        descView.visibility = if (showDesc) View.VISIBLE else View.GONE
        val titleView = itemView.findViewById<TextView>(ViewIds.createItemTitle)
        if (showDesc) {
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = itemView.context.resources.getDimensionPixelSize(DimenIds.createMenuTitleTop)
            }
        } else {
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 0
            }
        }
        itemView.findViewById<ImageView>(ViewIds.createItemBadge).visibility =
            if (showIcon) View.VISIBLE else View.GONE
    }
}
