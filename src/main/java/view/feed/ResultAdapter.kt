/*
 * Shows a single row that takes its content from result. A type of 0 means the product is still
 * loading. Otherwise the title comes from the found model, falling back to the label. The price
 * line appears only when a model exists.
 */
package view.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ResultInfo
import app.resid.LayoutIds2
import app.resid.StringIds
import app.resid.ViewIds

/** The product page's one row: a loading note, the code with its kind, or the product found with its prices. */
class ResultAdapter(private val context: Context, var result: ResultInfo, private val listener: Listener) :
    RecyclerView.Adapter<ResultAdapter.Holder>() {
    interface Listener

    /**
     * Looks up the three text views once per holder, so binding only sets their contents.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(ViewIds.productTitle)
        val text: TextView = view.findViewById(ViewIds.productText)
        val price: TextView = view.findViewById(ViewIds.productPrice)
    }

    /**
     * The count is one whatever the result holds, because loading, plain and product states all
     * share the same row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(LayoutIds2.itemProductResult, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = result.model
        // A loading result shows the loading text even if a model is set. Otherwise the model's
        // title wins over the label.
        holder.title.text = if (result.type == 0) context.getString(StringIds.productLoading) else model?.title ?: result.label
        holder.text.text = result.text
        // Visibility is set both ways, so rebinding after the model becomes null hides a price
        // shown earlier.
        holder.price.visibility = if (model == null) View.GONE else View.VISIBLE
        if (model != null) holder.price.text = context.getString(StringIds.productPrice, model.lowestPrice, model.highestPrice)
    }
}
