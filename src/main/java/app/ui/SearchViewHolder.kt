/*
 * Holds a search-engine row's icon and name views, looked up once when the holder is created;
 * either is null if the layout lacks that id.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import scan.result.ViewIds

class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView? = itemView.findViewById(ViewIds.iv_search_engine_icon)
    val label: TextView? = itemView.findViewById(ViewIds.tv_search_engine_name)
}
