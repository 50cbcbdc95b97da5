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
        val descView = itemView.findViewById<TextView>(ViewIds.G1)
        descView.visibility = if (showDesc) View.VISIBLE else View.GONE
        val titleView = itemView.findViewById<TextView>(ViewIds.R1)
        if (showDesc) {
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = itemView.context.resources.getDimensionPixelSize(DimenIds.f)
            }
        } else {
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 0
            }
        }
        itemView.findViewById<ImageView>(ViewIds.k0).visibility =
            if (showIcon) View.VISIBLE else View.GONE
    }
}
