/*
 * Binds the batch rows from a list of BatchItemUi whose checked flags it changes in place, and
 * reports taps and checks to a BatchView. Two pieces of state, isSelectMode and mode, decide
 * whether rows can be checked, and changing either one rebinds every row.
 */
package batchlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resid.LayoutIds2
import app.resid.ViewIds

/**
 * The batch list's rows. In select mode (for deleting) or in mode 1 (chosen with the select button) each row shows its
 * check box and a tap checks it; otherwise a tap opens the row's result and its icon opens it as a code.
 */
class BatchAdapter(private val items: List<BatchItemUi>, private val view: BatchView) :
    RecyclerView.Adapter<BatchAdapter.Holder>() {
    var isSelectMode = false
        private set
    private var mode = 0

    /**
     * False on an empty list, where all() alone would give true.
     */
    val isAllChecked: Boolean get() = items.isNotEmpty() && items.all { it.checked }

    fun setSelectMode(on: Boolean) {
        isSelectMode = on
        // Leaving select mode unchecks every row; setMode clears nothing, so mode 1 keeps its
        // checks.
        if (!on) items.forEach { it.checked = false }
        notifyDataSetChanged()
    }

    fun setMode(mode: Int) {
        this.mode = mode
        notifyDataSetChanged()
    }

    fun getMode(): Int = mode

    fun hasSelection(): Boolean = items.any { it.checked }

    fun getSelectionStates(): List<Boolean> = items.map { it.checked }

    fun setAllSelected(selected: Boolean) {
        items.forEach { it.checked = selected }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemBatch, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Either flag is enough: mode 1 with select mode off still shows the boxes, and a tap then
        // toggles them.
        val checking = isSelectMode || mode == 1
        holder.text.text = item.text
        holder.format.text = item.formatName
        holder.time.text = item.time
        holder.icon.setImageResource(item.icon)
        holder.check.visibility = if (checking) View.VISIBLE else View.GONE
        // Removing the listener first stops the isChecked assignment on a recycled row from
        // calling check() for it.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.checked
        holder.check.setOnCheckedChangeListener { _, checked -> check(holder.bindingAdapterPosition, checked) }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            // In checking mode a tap flips the box, whose listener then runs check(); otherwise
            // type 1 opens the result.
            if (checking) holder.check.isChecked = !items[pos].checked else view.onItemAction(pos, 1)
        }
        holder.icon.setOnClickListener { if (!checking) view.onItemAction(holder.bindingAdapterPosition, 0) }
    }

    private fun check(pos: Int, checked: Boolean) {
        items[pos].checked = checked
        // Type 0 marks a check change, and syncSelectAll comes after the flag is written so the
        // view reads the new state.
        view.onDataChanged(pos, 0)
        view.syncSelectAll()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(ViewIds.text)
        val format: TextView = itemView.findViewById(ViewIds.title)
        val time: TextView = itemView.findViewById(ViewIds.batchItemTime)
        val icon: ImageView = itemView.findViewById(ViewIds.icon)
        val check: CheckBox = itemView.findViewById(ViewIds.batchItemCheck)
    }
}
