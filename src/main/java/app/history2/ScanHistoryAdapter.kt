package app.history2

import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import app.scan.BarcodeFormatMapper
import app.scan.DateUtils
import app.grouped.GroupedAdapter
import app.log.Logger
import barcode.result.ParseType
import view.click.setOnDebouncedClick

/**
 * Scan history in groups under their keys, each key titled as a relative date. keys and groups
 * hold the full set; displayKeys and displayGroups are what the rows show, narrowed by the filter.
 * Keys and groups stay index-aligned.
 */
class ScanHistoryAdapter(
    private val context: Context?,
    private val itemsByGroup: LinkedHashMap<String, ArrayList<ScanHistoryItem>>,
    private val listener: HistoryListener?
) : GroupedAdapter<HistoryViewHolder>(), Filterable {

    private var keys = ArrayList<String>()
    private var groups = ArrayList<ArrayList<ScanHistoryItem>>()
    private var displayKeys = ArrayList<String>()
    private var displayGroups = ArrayList<ArrayList<ScanHistoryItem>>()

    init {
        keys.addAll(itemsByGroup.keys)
        groups.addAll(itemsByGroup.values)
        // The display lists are the same list objects as keys and groups, not copies, so removing
        // from one removes from the other.
        displayKeys = keys
        displayGroups = groups
    }

    interface HistoryListener {
        fun onItemClick(historyId: Long)
        fun onItemLongClick(historyId: Long)
        /**
         * Gets true when at least one row remains after filtering.
         */
        fun onEmptyStateChanged(hasItems: Boolean)
    }

    override fun bindChild(
        viewHolder: HistoryViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        // A null holder binds nothing.
        val holder = viewHolder ?: return
        try {

            val item = displayGroups[groupPosition][childPosition]
            // A failed read shows only the fail label, the fail icon and its time in extraView.
            if (item.isFailResult) {
                holder.formatView.visibility = View.VISIBLE
                holder.contextView.visibility = INVISIBLE
                holder.resultView.visibility = INVISIBLE
                holder.timeView.visibility = INVISIBLE

                holder.formatView.setText(StringIds.failLabel)
                holder.icon.setImageResource(DrawableIds.failIcon)
                holder.extraView.visibility = View.VISIBLE
                holder.extraView.text = item.time
            } else {

                holder.formatView.visibility = INVISIBLE
                holder.extraView.visibility = INVISIBLE
                holder.contextView.visibility = View.VISIBLE
                holder.resultView.visibility = View.VISIBLE
                try {
                    // parsedFormat holds a ParseType name; an unknown name is logged and the icon
                    // and kind label keep whatever the recycled view last showed.
                    val f = ParseType.valueOf(item.parsedFormat)
                    holder.icon.setImageResource(BarcodeFormatMapper.getFormatIconRes(f))
                    holder.resultView.setText(BarcodeFormatMapper.getFormatLabelRes(f))

                } catch (e: Exception) {
                    Logger.logException(e)
                }
                holder.contextView.text = item.showContext
                holder.timeView.visibility = View.VISIBLE
                holder.timeView.text = item.time
            }

            // Toggles the check, then redraws every row so the checkbox follows.
            holder.itemView.setOnDebouncedClick {
                item.isCheck = item.isCheck.not()
                listener?.onItemClick(item.historyID)
                notifyDataSetChanged()
            }
            holder.itemView.setOnLongClickListener {
                handleLongClick(item, this, it)
            }

            // Check mode shows the checkbox in place of the time and extra text; this overrides
            // the visibility set above.
            if (item.isShowCheck) {
                holder.checkBox.visibility = View.VISIBLE
                holder.timeView.visibility = INVISIBLE
                holder.extraView.visibility = INVISIBLE
            } else {
                holder.checkBox.visibility = INVISIBLE
                if (item.isFailResult) {
                    holder.timeView.visibility = INVISIBLE

                    holder.extraView.visibility = View.VISIBLE

                } else {
                    holder.timeView.visibility = View.VISIBLE
                    holder.extraView.visibility = INVISIBLE
                }
            }

            holder.checkBox.isChecked = item.isCheck


            // Background by place in the group: a lone child gets the single shape; otherwise the
            // first is top, the last bottom, the rest middle. With 3 children: top, middle,
            // bottom.
            when {
                childPosition == 0 && getChildCount(groupPosition) == 1 -> {
                    holder.itemView.setBackgroundResource(DrawableIds.bgSingle)
                }

                childPosition == 0 -> {
                    holder.itemView.setBackgroundResource(DrawableIds.bgTop)
                }

                childPosition + 1 == getChildCount(groupPosition) -> {
                    holder.itemView.setBackgroundResource(DrawableIds.bgBottom)
                }

                else -> {
                    holder.itemView.setBackgroundResource(DrawableIds.bgMiddle)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

    }

    private fun handleLongClick(
        item: ScanHistoryItem,
        adapter: ScanHistoryAdapter,
        it: View
    ): Boolean {
        item.isCheck = item.isCheck.not()
        adapter.listener?.onItemLongClick(item.historyID)
        adapter.notifyDataSetChanged()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    override fun getGroupTitle(groupPosition: Int): String {
        // The group's key is turned into its title by DateUtils.formatRelative.
        return DateUtils.formatRelative(context, displayKeys[groupPosition])
    }

    /**
     * Items whose parsedFormat is f's name, across the shown groups in display order.
     */
    fun itemsOfType(f: ParseType): ArrayList<ScanHistoryItem> {
        val arrayList = ArrayList<ScanHistoryItem>()

        if (displayGroups.size > 0) {
            displayGroups.forEach { list ->
                if (list.size > 0) {
                    list.forEach {
                        if (it.parsedFormat == f.name) {
                            arrayList.add(it)
                        }
                    }
                }
            }
        }

        return arrayList
    }

    /**
     * Ids of the checked items in the shown groups, in display order.
     */
    fun getFavoriteIds(): ArrayList<Long> {
        val arrayList = ArrayList<Long>()
        try {
            displayGroups.forEach { list ->

                for (i in list.indices) {
                    if (list[i].isCheck) {
                        arrayList.add(list[i].historyID)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException(e, StringDecoder.decode("", ""))
        }
        return arrayList
    }

    override fun getChildCount(groupPosition: Int): Int {
        return displayGroups[groupPosition].size
    }

    override fun getGroupCount(): Int {
        return displayKeys.size
    }

    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds2.historyItem, parent, false)
        )
    }

    override fun getFilter(): Filter {
        // Every filter starts over from fresh copies of the map's keys and lists, so an earlier
        // filter's removals do not carry over.
        keys = ArrayList(itemsByGroup.keys)
        groups = ArrayList(itemsByGroup.values)
        displayKeys = keys
        displayGroups = groups
        return object : Filter() {
            override fun performFiltering(con: CharSequence?): FilterResults {
                val fResults = FilterResults()
                try {
                    // The constraint is a ParseType name; a null constraint becomes the text
                    // "null".
                    val string = con.toString()
                    groups.forEachIndexed { i, list ->
                        groups[i] = groups[i].filter {
                            it.parsedFormat == string && it.isFailResult.not()
                        } as ArrayList<ScanHistoryItem>
                    }
                    fResults.values = groups
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                return fResults
            }

            override fun publishResults(charSequence: CharSequence, results: FilterResults) {
                try {
                    displayGroups = results.values as ArrayList<ArrayList<ScanHistoryItem>>
                    // Walks from the end so a removal does not shift the indexes still to visit,
                    // removing key and group together. Group sizes [2, 0, 1] leave keys 0 and 2.
                    var last = displayGroups.size
                    while (last-- > 0) {
                        if (displayGroups[last].size < 1) {
                            displayKeys.removeAt(last)
                            displayGroups.removeAt(last)
                        }
                    }

                    // Every group left after the loop has an item, so this is true exactly when
                    // any group remains.
                    var notEmpty = false
                    if (displayGroups.size > 0) {
                        displayGroups.forEach { list ->
                            if (list.isEmpty().not()) {
                                notEmpty = true
                            }
                        }
                    }
                    listener?.onEmptyStateChanged(notEmpty)
                    notifyDataSetChanged()

                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
    }

    fun resetData() {
        try {
            // Back to the full set: fresh copies of the map's keys and lists, undoing any filter.
            keys = ArrayList(itemsByGroup.keys)
            groups = ArrayList(itemsByGroup.values)
            displayKeys = keys
            displayGroups = groups
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logException(e, StringDecoder.decode("", ""))
        }
    }

    /**
     * Only items in the shown groups change; items the filter hid keep their check.
     */
    fun setAllChecked(b: Boolean) {

        try {
            displayGroups.forEach { list ->

                for (i in list.indices) {
                    list[i].isCheck = b
                }
            }
            notifyDataSetChanged()


        } catch (e: Exception) {
            Logger.logException(e, StringDecoder.decode("", ""))
        }

    }

    /**
     * Shows or hides the checkbox on every item of the shown groups.
     */
    fun setAllShowCheck(b: Boolean) {
        try {
            displayGroups.forEach { list ->

                for (i in list.indices) {
                    list[i].isShowCheck = b
                }
            }
            notifyDataSetChanged()


        } catch (e: Exception) {
            Logger.logException(e, StringDecoder.decode("", ""))
        }

    }
}
