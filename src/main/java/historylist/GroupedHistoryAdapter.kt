/*
 * Shows only the first three items of the list as history rows. Each item's stored format name is
 * mapped to a content type, which gives the row its icon and label, and a tap passes the item's
 * history id to the listener.
 */
package historylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.barcode.ContentType
import app.history2.CreateHistoryItem
import app.history2.HistoryViewHolder
import app.resid.LayoutIds2
import app.scan.BarcodeFormatMapper

/** The first three favourite codes, above the create history; a tap opens one. */
class GroupedHistoryAdapter(private val items: List<CreateHistoryItem>, private val listener: Listener) :
    RecyclerView.Adapter<HistoryViewHolder>() {
    interface Listener {
        fun onItemClick(id: Long)
    }

    /**
     * Caps the count at three: five items give 3 rows, and two items give 2.
     */
    override fun getItemCount(): Int = minOf(items.size, 3)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HistoryViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemHistory, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        // createFormat must be the name of a ContentType constant; valueOf throws for any other
        // text.
        val type = ContentType.valueOf(item.createFormat)
        holder.icon.setImageResource(BarcodeFormatMapper.getTypeIconRes(type))
        holder.resultView.setText(BarcodeFormatMapper.getTypeLabelRes(type))
        holder.contextView.text = item.showContext
        holder.timeView.text = item.time
        // INVISIBLE hides the check box but keeps its layout space.
        holder.checkBox.visibility = View.INVISIBLE
        holder.itemView.setOnClickListener { listener.onItemClick(item.historyID) }
    }
}
