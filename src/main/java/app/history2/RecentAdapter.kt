package app.history2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import barcode.result.ParseType
import app.resid.LayoutIds2
import app.scan.BarcodeFormatMapper

class RecentAdapter(
    private val items: ArrayList<ScanHistoryItem> = ArrayList<ScanHistoryItem>(),
    private val listener: RecentListener? = null,
    private val showAll: Boolean = false
) : RecyclerView.Adapter<HistoryViewHolder>() {

    override fun getItemCount(): Int {
        return if (showAll) items.size else if (items.size > 3) 3 else items.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        try {
            val type = ParseType.valueOf(item.parsedFormat)
            holder.icon.setImageResource(BarcodeFormatMapper.getFormatIconRes(type))
            holder.resultView.setText(BarcodeFormatMapper.getFormatLabelRes(type))
        } catch (e: Exception) {
            Logger.logException(e)
        }
        holder.contextView.setText(item.showContext)
        holder.timeView.setText(item.time)
        holder.divider.setVisibility(View.VISIBLE)

        holder.itemView.setOnClickListener { view ->
            listener?.onItemSelected(items[holder.bindingAdapterPosition].historyID)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): HistoryViewHolder {
        val itemView = LayoutInflater.from(group.context)
            .inflate(LayoutIds2.itemHistory, group, false)
        return HistoryViewHolder(itemView)
    }
    interface RecentListener {
        fun onItemSelected(index: Long)
    }
}
