/*
 * Lists search engines in a RecyclerView, one row per engine with its icon and name, and tracks
 * one selected engine. Tapping a row makes that engine the selected one, passes it to the callback
 * and rebinds every row, so the selected engine's row gets the highlighted background. setSelected
 * changes the choice without notifying the adapter, so the highlight moves only on the next
 * rebind.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import scan.result.DrawableIds
import scan.result.LayoutIds
import view.click.ValueCallback
import search.SearchEngines

class SearchEngineAdapter(
    private val activity: Activity, private var dataList: ArrayList<SearchEngines.SearchEngine>,
    private var listener: ValueCallback<SearchEngines.SearchEngine>
) : RecyclerView.Adapter<SearchViewHolder>() {
    private var selected: SearchEngines.SearchEngine
    
    init {
        // The first engine is selected by default, so an empty list throws
        // IndexOutOfBoundsException at construction.
        selected = dataList[0]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        try {
            val data = dataList[position]
            // The plain background is set first on every bind, because a recycled view may still
            // carry the selected background.
            holder.itemView.setBackgroundResource(DrawableIds.bg_search_engine_item)
            // Any engine not matched below gets the default icon.
            when (data) {
                SearchEngines.SearchEngine.Naver -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_naver)
                }

                SearchEngines.SearchEngine.Google -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_google)
                }

                SearchEngines.SearchEngine.Yahoo -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_yahoo)
                }

                SearchEngines.SearchEngine.Bing -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_bing)
                }

                SearchEngines.SearchEngine.Duck -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_duck)
                }

                SearchEngines.SearchEngine.Ecosia -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_ecosia)
                }


                SearchEngines.SearchEngine.Yandex -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_yandex)
                }

                else -> {
                    holder.icon?.setImageResource(DrawableIds.ic_search_default)
                }
            }
            holder.label?.text = data.name
            holder.itemView.setOnClickListener {
                selected = data
                listener.accept(data)
                // A full refresh is needed because the previously selected row must lose its
                // highlight too.
                notifyDataSetChanged()
            }
            if (selected == data) {
                holder.itemView.setBackgroundResource(DrawableIds.bg_search_engine_selected)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.item_search_engine, parent, false)
        return SearchViewHolder(view)
    }

    fun setSelected(engine: SearchEngines.SearchEngine) {
        // Does not notify the adapter, so the highlight updates only when rows are next bound.
        selected = engine
    }
}
