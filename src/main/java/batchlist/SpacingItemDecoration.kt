/*
 * Gives each row side insets of edge and a top gap: edge above the first row, spacing above every
 * other row, and nothing below.
 */
package batchlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between the rows, and at the list's edges. */
class SpacingItemDecoration(private val spacing: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(edge, if (first) edge else spacing, edge, 0)
    }
}
