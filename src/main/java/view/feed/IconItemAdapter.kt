/*
 * Displays a fixed list of ResultMenuItem as rows of icon and title, all inflated from one layout.
 * Binding applies per-icon padding and sets the title from a string resource. A tap passes the
 * row's item to the optional ValueCallback.
 */
package view.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resid.DimenIds
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.log.Logger
import menu.ResultMenuItem
import view.click.ValueCallback

class IconItemAdapter(private val items: List<ResultMenuItem>, private val listener: ValueCallback<ResultMenuItem>?): RecyclerView.Adapter<IconHolder>() {
    override fun getItemCount()=items.size

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        try {
            val ico = items[position].getIconRes()
            // The full-bleed icon gets no padding; other icons get horizontal padding from a
            // dimension resource. Padding is set on every bind because holders are reused.
            if(ico==DrawableIds.iconFullBleed){
                holder.getIconView().setPadding(0,0,0,0)
            }else{
                val sp = holder.getIconView().context.resources.getDimensionPixelSize(DimenIds.iconPadding)
                holder.getIconView().setPadding(sp,0,sp,0)
            }
            holder.getIconView().setImageResource(ico)
            holder.getTextView().text=holder.getTextView().context.getString(items[position].getTitleRes())
        }catch (ex: Exception){
            // Resource lookup failures are logged, and the click listener is still attached.
            Logger.logException(ex)
        }

        holder.itemView.setOnClickListener{
            // The position is captured at bind time, and the item is looked up when the row is
            // clicked.
            onItemClicked(position, it)
        }
    }
    private fun onItemClicked(position: Int, view: View){
        listener?.accept(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        return IconHolder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemIcon, parent,false))
    }
}
