/*
 * Renders each FeedbackReason as a TextView chip whose selected state mirrors the item's flag.
 * Taps flip the flag on the shared item objects, so getSelectedReasons reads the current ticks
 * without keeping any state of its own.
 */
package feedback

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The reasons as chips: a tap ticks or unticks one. */
class ReasonAdapter(
    private val items: List<FeedbackReason>,
    private val listener: OnReasonClickListener
) : RecyclerView.Adapter<ReasonAdapter.Holder>() {

    interface OnReasonClickListener {
        fun onReasonSelected(feedbackReasonItem: FeedbackReason)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun getSelectedReasons(): List<FeedbackReason> = items.filter { it.selected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_reason, parent, false) as TextView)

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Rebinding sets the view state from the item, so a recycled chip never keeps another
        // reason's selection.
        holder.text.setText(item.strResId)
        holder.text.isSelected = item.selected
        holder.text.setOnClickListener {
            // The flag and the view change together, without notifying the adapter; the listener
            // hears only ticks, never unticks.
            item.selected = !item.selected
            holder.text.isSelected = item.selected
            if (item.selected) listener.onReasonSelected(item)
        }
    }
}
