/*
 * Flattens groups into one row list. Each group contributes a header row followed by its children,
 * so a group with no children still shows its header. locate walks the groups to map a row to a
 * group and a child. getItemViewType and onBindViewHolder call it to choose and fill header or
 * child rows.
 */
package app.grouped

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resid.LayoutIds2
import app.resid.ViewIds

/**
 * A list in groups: each group is a header row with its title followed by its children. Subclasses give the groups
 * and make and bind the children's rows.
 */
abstract class GroupedAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun getGroupCount(): Int

    abstract fun getChildCount(groupPosition: Int): Int

    abstract fun getGroupTitle(position: Int): String?

    abstract fun createChildViewHolder(group: ViewGroup, viewType: Int): VH

    abstract fun bindChild(holder: VH?, groupPosition: Int, childPosition: Int)

    /** The group and child of a row; child -1 for the group's header. */
    private fun locate(position: Int): Pair<Int, Int> {
        // Example with child counts 2 and 3: rows 0 and 3 are headers. For row 4, the count drops
        // 4, 3, 1 over the first group, then to 0 past the second header, giving group 1, child 0.
        var row = position
        for (group in 0 until getGroupCount()) {
            if (row == 0) return group to -1
            row--
            if (row < getChildCount(group)) return group to row
            row -= getChildCount(group)
        }
        throw IndexOutOfBoundsException("row $position")
    }

    fun isHeader(position: Int): Boolean = locate(position).second < 0

    /**
     * For child counts 2 and 3 this is 3 + 4 = 7 rows.
     */
    override fun getItemCount(): Int = (0 until getGroupCount()).sumOf { 1 + getChildCount(it) }

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) HEADER else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) HeaderHolder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemGroupHeader, parent, false))
        else createChildViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        // The cast holds because onCreateViewHolder makes only a HeaderHolder or the subclass's
        // VH.
        if (holder is HeaderHolder) holder.title.text = getGroupTitle(group) else bindChild(holder as VH, group, child)
    }

    private class HeaderHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.title)
    }

    private companion object {
        const val HEADER = 1
        const val CHILD = 0
    }
}
