package spans

import androidx.recyclerview.widget.GridLayoutManager
import app.grouped.GroupedAdapter

/** Group headers take the whole row of a grid; children one cell. */
class HeaderSpanSizeLookup(private val adapter: GroupedAdapter<*>?, private val layoutManager: GridLayoutManager) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * A null adapter makes every position one cell; a header spans spanCount, e.g. 3 in a 3-column
     * grid.
     */
    override fun getSpanSize(position: Int): Int =
        if (adapter?.isHeader(position) == true) layoutManager.spanCount else 1
}
