/*
 * Shows FAQ entries as collapsible RecyclerView rows, each with an icon and a title, where tapping
 * a row shows or hides its answer. The answer is styled only when it is shown. highlightText
 * strips the bold and link markers and turns them into spans, and a LinkMovementMethod is
 * installed so the link span reacts to taps. On bind, the expanded state comes from
 * FaqItem.expanded; on toggle, it comes from whether the answer text is empty. Expand changes and
 * link taps go to the optional FaqListener.
 */
package app.faq

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.log.Logger

/**
 * items is only read by position; a null listener means expand changes and link taps go
 * unreported.
 */
class FaqAdapter(private val items: List<FaqItem>, private val listener: FaqListener?) : RecyclerView.Adapter<FaqViewHolder>() {

    interface FaqListener {
        fun onItemExpandChanged(position: Int, expanded: Boolean)
        fun onLinkClicked() {}
    }

    // Marks <b>…</b> (or $…$$) ranges as bold and colored, and the %s…%s range as a clickable link
    private fun highlightText(context: Context, sequence: CharSequence): SpannableString {
        // Any exception here falls through to the last return, which gives the input unstyled with
        // its markers intact.
        try {
            val startList = ArrayList<Int>()
            val endList = ArrayList<Int>()
            var text = sequence.toString()
            var sPos = 0
            var ePos = 0
            // sPos is taken before the tag is removed and ePos after, so both index the stripped
            // text: "Tap <b>Scan</b> now" gives 4 and 8, covering "Scan". Because replace removes
            // every tag at once, the loop body runs a single time.
            while (text.contains("<b>") && text.contains("</b>")) {
                sPos = text.indexOf("<b>")
                text = text.replace("<b>", "")
                ePos = text.indexOf("</b>")
                text = text.replace("</b>", "")

                // Swaps the two without a temporary: temp = s + e, ePos becomes s and sPos becomes
                // e, so a closing tag written before the opening one still gives start < end.
                if (sPos > ePos) {
                    val temp = sPos + ePos
                    ePos = temp - ePos
                    sPos = temp - ePos
                }
                if (sPos != 0 && ePos != 0) {
                    startList.add(sPos)
                    endList.add(ePos)
                }
            }
            // Both values are still 0 when no <b> pair was found, so the dollar markers are tried;
            // a bold range starting at index 0 also lands here and its recorded ranges are
            // discarded.
            if (sPos == 0 || ePos == 0) {
                startList.clear()
                endList.clear()
                // replaceFirst removes one pair per pass, so several $…$$ ranges are collected;
                // "Use $Scan$$ now" gives 4 and 8.
                while (text.contains("\$") && text.contains("\$\$")) {
                    sPos = text.indexOf("\$")
                    text = text.replaceFirst("\$", "")
                    ePos = text.indexOf("\$\$")
                    text = text.replaceFirst("\$\$", "")

                    if (sPos > ePos) {
                        val temp = sPos + ePos
                        ePos = temp - ePos
                        sPos = temp - ePos
                    }
                    if (sPos != 0 && ePos != 0) {
                        startList.add(sPos)
                        endList.add(ePos)
                    }
                }
            }

            // The link runs from the first %s to the last, with the last measured after the first
            // is removed: "See %sguide%s" gives 4 and 9 on "See guide".
            val linkStart = text.indexOf("%s")
            text = text.replaceFirst("%s", "")
            val linkEnd = text.lastIndexOf("%s")
            text = text.replace("%s", "")
            // The bold ranges were found with the link markers still in: each marker before a
            // position moves it back by two.
            val shift = { pos: Int -> pos - (if (linkStart in 0 until pos) 2 else 0) - (if (linkEnd > -1 && linkEnd + 2 < pos) 2 else 0) }

            val spannable = SpannableString(text)
            for (index in startList.indices) {
                // Each range needs its own span objects, because setting the same span again moves
                // it instead of adding a second range.
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight))
                spannable.setSpan(colorSpan, shift(startList[index]), shift(endList[index]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val boldSpan = StyleSpan(Typeface.BOLD)
                spannable.setSpan(boldSpan, shift(startList[index]), shift(endList[index]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // With a single %s, lastIndexOf finds none after the first is removed, so no link is
            // added.
            if (linkStart > -1 && linkEnd > -1 && linkStart < linkEnd) {
                // This inner catch keeps the bold spans if the link range is rejected, returning
                // the text without a link.
                try {
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A ClickableSpan receives taps only while the TextView uses
                            // LinkMovementMethod, which both expand paths install.
                            listener?.onLinkClicked()
                        }
                    }, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.link))
                    spannable.setSpan(foregroundColorSpan, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            return spannable
        } catch (e: Exception) {
            Logger.log(e)
        }
        return SpannableString(sequence)
    }

    /**
     * Empty content text is read as collapsed, so the row expands; the item's expanded flag is not
     * changed here, only the listener is told.
     */
    private fun onToggleClick(holder: FaqViewHolder, position: Int, view: View) {
        if (TextUtils.isEmpty(holder.contentTV.text)) {
            holder.contentTV.movementMethod = LinkMovementMethod.getInstance()
            holder.contentTV.text = highlightText(holder.contentTV.context, items[position].content)
            holder.contentTV.visibility = View.VISIBLE
            holder.endIcon.setImageResource(R.drawable.arrow_up)
            listener?.onItemExpandChanged(position, true)
        } else {
            holder.contentTV.movementMethod = null
            holder.contentTV.text = ""
            holder.contentTV.visibility = View.GONE
            holder.endIcon.setImageResource(R.drawable.arrow_down)
            listener?.onItemExpandChanged(position, false)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        try {
            holder.startIcon.setImageResource(items[position].iconRes)
            holder.midText.setText(items[position].title)
            // The last row's divider is always hidden; other rows show it only while collapsed.
            if (position == items.size - 1) {
                holder.lineView.visibility = View.INVISIBLE
            } else {
                holder.lineView.visibility = View.VISIBLE
            }
            if (items[position].expanded) {
                holder.contentTV.movementMethod = LinkMovementMethod.getInstance()
                holder.contentTV.text = highlightText(holder.contentTV.context, items[position].content)
                holder.contentTV.visibility = View.VISIBLE
                holder.endIcon.setImageResource(R.drawable.arrow_up)
                if (position != items.size - 1) {
                    holder.lineView.visibility = View.INVISIBLE
                }
            } else {
                // Clearing the text is what lets onToggleClick see this row as collapsed, even
                // when the holder was recycled from an expanded row.
                holder.contentTV.movementMethod = null
                holder.contentTV.text = ""
                holder.contentTV.visibility = View.GONE
                holder.endIcon.setImageResource(R.drawable.arrow_down)
                if (position != items.size - 1) {
                    holder.lineView.visibility = View.VISIBLE
                }
            }
            // The lambda captures the position bound here and uses it to index items when tapped.
            holder.viewItem.setOnClickListener { onToggleClick(holder, position, it) }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_faq, parent, false)
        return FaqViewHolder(view)
    }
}
