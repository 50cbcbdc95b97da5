/*
 * Looks up the six child views of an inflated FAQ row once, in init, so FaqAdapter can bind and
 * toggle rows without repeating findViewById. Each lookup requires the matching id in the row
 * layout.
 */
package app.faq

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewItem: View
    val startIcon: ImageView
    val midText: TextView
    val endIcon: ImageView
    val contentTV: TextView
    /**
     * FaqAdapter only changes this view's visibility, hiding it on the last row and on expanded
     * rows.
     */
    val lineView: TextView

    init {
        this.viewItem = itemView.findViewById(R.id.view_item)
        this.startIcon = itemView.findViewById(R.id.iv_start)
        this.midText = itemView.findViewById(R.id.tv_mid)
        this.endIcon = itemView.findViewById(R.id.iv_end)
        this.contentTV = itemView.findViewById(R.id.tv_content)
        this.lineView = itemView.findViewById(R.id.tv_line)
    }
}
