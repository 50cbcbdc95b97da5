package app.history2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import app.barcode.ContentType
import app.grouped.GroupedAdapter
import app.log.Logger
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.scan.BarcodeFormatMapper
import app.scan.DateUtils

class HistoryAdapter(
    private val context: Context,
    private val groupedItems: LinkedHashMap<String, ArrayList<CreateHistoryItem>>,
    private val listener: HistoryListener?
) : GroupedAdapter<HistoryViewHolder>(), Filterable {
    private var allKeys: ArrayList<String> = ArrayList()
    private var allGroups: ArrayList<ArrayList<CreateHistoryItem>> = ArrayList()

    init {
        allKeys = ArrayList<String>(groupedItems.keys)
        allGroups = ArrayList<ArrayList<CreateHistoryItem>>(groupedItems.values)
    }

    private var visibleKeys: ArrayList<String> = allKeys
    private var visibleGroups: ArrayList<ArrayList<CreateHistoryItem>> = allGroups

    override fun getGroupCount(): Int {
        return visibleKeys.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return visibleGroups[groupPosition].size
    }

    override fun getGroupTitle(position: Int): String? {
        val key = visibleKeys[position]
        return DateUtils.formatRelative(context, key)
    }

    override fun createChildViewHolder(group: ViewGroup, viewType: Int): HistoryViewHolder {

        val itemView = LayoutInflater.from(group.context)
            .inflate(LayoutIds2.itemHistory, group, false)
        return HistoryViewHolder(itemView)
    }

    override fun bindChild(
        holder: HistoryViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        holder?.apply {
            try {
                val item = visibleGroups[groupPosition][childPosition]
                itemView.setOnClickListener { view ->
                    item.isCheck = !item.isCheck
                    notifyDataSetChanged()
                    listener?.onItemClick(item.historyID)
                }
                itemView.setOnLongClickListener { view ->
                    item.isCheck = !item.isCheck
                    notifyDataSetChanged()
                    listener?.onItemLongClick(item.historyID)
                    return@setOnLongClickListener true
                }
                try {
                    val type = ContentType.valueOf(item.createFormat)
                    icon.setImageResource(BarcodeFormatMapper.getTypeIconRes(type))
                    resultView.setText(BarcodeFormatMapper.getTypeLabelRes(type))
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                contextView.setText( item.showContext)
                timeView.setText(item.time)
                if (item.isShowCheck) {
                    checkBox.visibility = View.VISIBLE
                    timeView.visibility = View.INVISIBLE
                } else {
                    checkBox.visibility = View.INVISIBLE
                    timeView.visibility = View.VISIBLE
                }
                checkBox.isChecked = item.isCheck
                if (childPosition == 0 && getChildCount(groupPosition) == 1) {
                    itemView.setBackgroundResource(DrawableIds.bgSingle)
                } else if (childPosition == 0) {
                    itemView.setBackgroundResource(DrawableIds.bgTop)
                } else if (childPosition + 1 == getChildCount(groupPosition)) {
                    itemView.setBackgroundResource(DrawableIds.bgBottom)
                } else {
                    itemView.setBackgroundResource(DrawableIds.bgMiddle)
                }

            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    override fun getFilter(): Filter? {
        allKeys = ArrayList<String>(groupedItems.keys)
        allGroups = ArrayList<ArrayList<CreateHistoryItem>>(groupedItems.values)
        visibleKeys = allKeys
        visibleGroups = allGroups
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                try {
                    val filter = constraint.toString()
                    // Filtered into new lists, so the full groups stay for the next filter.
                    val filtered = ArrayList<ArrayList<CreateHistoryItem>>()
                    for(i in 0 until allGroups.size) {
                        val item: ArrayList<CreateHistoryItem> = allGroups[i]
                        val values: ArrayList<CreateHistoryItem> = ArrayList()
                        for (entry in  item) {
                            if (entry.createFormat == filter) {
                                values.add(entry)
                            }
                        }
                        filtered.add(values)
                    }
                    results.values = filtered
                } catch (e: Exception) {
                    Logger.logError(e, StringDecoder.decode("", ""))
                }
                return results;
            }

            override fun publishResults(
                constraint: CharSequence,
                results: FilterResults
            ) {
                try {
                    visibleGroups = results.values as ArrayList<ArrayList<CreateHistoryItem>>
                    visibleKeys = ArrayList(allKeys)
                    // drop groups left without any item, keeping keys and groups aligned
                    for (i in visibleGroups.size - 1 downTo 0) {
                        if (visibleGroups[i].size < 1) {
                            visibleKeys.removeAt(i)
                            visibleGroups.removeAt(i)
                        }
                    }
                    listener?.onSelectionChanged(visibleGroups.isNotEmpty() && visibleGroups[0].isNotEmpty())
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    Logger.logError(e, StringDecoder.decode("", ""))
                }
            }
        }
    }

    /**
     * 刷新、清空旧的数据
     */
    fun refreshData() {
        try {
            allKeys = ArrayList(groupedItems.keys)
            allGroups = ArrayList<ArrayList<CreateHistoryItem>>(groupedItems.values)

            visibleKeys = allKeys
            visibleGroups = allGroups
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
    }

    fun setAllShowCheck(isCheckShow: Boolean) {
        try {
            for (item in visibleGroups) {
                for (i in 0 until item.size) {
                    item[i].isShowCheck = isCheckShow
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
    }


    fun setAllFavorite(isAll: Boolean) {
        for (item in visibleGroups) {
            for (i in 0 until item.size) {
                item[i].isCheck = isAll
            }
        }
        notifyDataSetChanged()
    }

    val selectedIds: ArrayList<Long> get() {
        var ids: ArrayList<Long> = ArrayList<Long>()
        try {
            for (item in visibleGroups) {
                for (i in 0 until item.size) {
                    if (item[i].isCheck) {
                        ids.add(item[i].historyID)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e, StringDecoder.decode("", ""))
        }
        return ids
    }

    interface HistoryListener {
        fun onItemClick(position: Long)
        fun onItemLongClick(position: Long)
        fun onSelectionChanged(hasHistory: Boolean)
    }
}
