package app.history2

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resid.ViewIds

class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(ViewIds.icon)
    val contextView: TextView = view.findViewById(ViewIds.contextText)
    val resultView: TextView = view.findViewById(ViewIds.resultText)
    val divider: View = view.findViewById(ViewIds.divider)
    val timeView: TextView = view.findViewById(ViewIds.timeText)
    val checkBox: CheckBox = view.findViewById(ViewIds.checkBox)
    val formatView: TextView = view.findViewById(ViewIds.formatText)
    val extraView: TextView = view.findViewById(ViewIds.extraText)
}
