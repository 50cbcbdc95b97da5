package view.feed

import android.view.View
import android.widget.TextView
import app.resid.ViewIds

/**
 * Looks up the text and toggle views by id once, so binding in ExpandableAdapter reuses them.
 */
class TextItemHolder: ViewHolderBase {
    private val textView: TextView=itemView.findViewById(ViewIds.text)
    private val toggleView: View=itemView.findViewById(ViewIds.toggle)
    constructor(itemView: View): super(itemView)

    fun getToggleView()=toggleView
    fun getTextView()=textView
}
