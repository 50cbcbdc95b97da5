/*
 * Shows a list of ChoiceItem rows where every row uses the same layout, picked by one shared mode
 * value. setItems sets that mode, and getItemViewType returns it for every position.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the same mode.
 * Rows in mode -2 can be capped to maxLines with a toggle that collapses them, and their URL spans
 * are swapped for LinkSpan. Link clicks, clear taps and collapse events go to the optional
 * ActionListener.
 */
package view.feed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.resid.LayoutIds2
import choice.ChoiceItem
import app.log.Logger

/**
 * The listener may be null, in which case link clicks, clear taps and collapse events are dropped.
 */
class ExpandableAdapter(private val listener: ActionListener?) : RecyclerView.Adapter<ViewHolderBase>() {
    private var items: List<ChoiceItem> = emptyList()
    /**
     * Sentinel mode for loading, in which getItemCount returns 1 regardless of items.
     */
    private val loadingType=-7
    /**
     * Applies to all rows and is changed only by setItems.
     */
    private var mode=0
    private var hint: String?=null
    /**
     * Set to true each time a mode -2 row binds while expanded is true, and observable through
     * getExpandedState.
     */
    private var expandedState= MutableLiveData<Boolean>()
    /**
     * expanded and maxLines are read only during binding, so their setters take effect on the next
     * rebind.
     */
    private var expanded=false
    private var maxLines=1
    /**
     * Keeps the URL and listener so a tap forwards the URL through onLinkClick.
     */
    class LinkSpan(private val url: String, private var listener: ActionListener?): ClickableSpan() {
        override fun onClick(v: View) {
            listener?.onLinkClick(url)
        }
    }
    /**
     * Example: loading=true gives mode -7 and one progress row; one item with label resource -3
     * gives mode -3; two items give mode 0 even if their labels are negative.
     */
    fun setItems(items: List<ChoiceItem>, loading: Boolean) {
        this.items = items
        mode = if(loading){
            loadingType
        }else if(items.size==1 && this.items[0].getLabelRes()<0){
            this.items[0].getLabelRes()
        }else{
            0
        }
        // A full refresh is needed because a mode change alters the view type of every row.
        notifyDataSetChanged()
    }
    fun setMaxLines(maxLines: Int){
        this.maxLines=maxLines
    }
    fun setExpanded(b: Boolean){
        this.expanded=b
    }

    override fun getItemCount(): Int {
        if(mode==loadingType){
            return 1
        }
        return items.size
    }
    override fun getItemViewType(position: Int): Int {
        return mode
    }

    fun getExpandedState()=expandedState

    /**
     * viewType always equals mode. For -2 and -4, if inflating the main layout throws, the
     * exception is logged and a fallback layout is used; mode 0 and unlisted values get the
     * default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        if(viewType==loadingType){
            return ProgressHolder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemLoading, parent,false))
        }else if(viewType==-3 || viewType==-5){
            return DetailHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds2.itemDetail, parent,false))
        }else if(viewType==-2){
            try {
                return TextItemHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutIds2.itemText, parent,false))
            }catch (ex: Exception){
                Logger.logException(ex)
                return TextItemHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutIds2.itemTextFallback, parent,false))
            }
        }else if(viewType==-4){
            try {
                return DetailHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutIds2.itemAction, parent,false))
            }catch (ex: Exception){
                Logger.logException(ex)
                return DetailHolder(
                    LayoutInflater.from(parent.context).inflate(LayoutIds2.itemActionFallback, parent,false))
            }
        }
        return DetailHolder(LayoutInflater.from(parent.context).inflate(LayoutIds2.itemDefault, parent,false))
    }

    /**
     * The progress row has nothing to bind.
     */
    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        if(mode==loadingType){
            return
        }
        if(mode==-2){
            if(mode==-2 && holder is TextItemHolder){
                holder.getTextView().text=items[position].getText()
                // When expanded, lines are capped to maxLines (values below 1 are stored back as
                // 1) and the toggle is shown; otherwise the 9999-line cap leaves the text
                // effectively uncapped and the toggle is hidden.
                if(expanded){
                    if(maxLines<1){
                        maxLines=1
                    }
                    holder.getTextView().maxLines=maxLines
                    holder.getTextView().ellipsize= TextUtils.TruncateAt.END
                    holder.getToggleView().visibility= View.VISIBLE
                    expandedState.value = true
                }else{
                    holder.getTextView().maxLines=9999
                    holder.getTextView().ellipsize= TextUtils.TruncateAt.END
                    holder.getToggleView().visibility= View.GONE
                }
                holder.getToggleView().setOnClickListener{
                    onToggleClicked(it)
                }
                // replace URL spans with spans that report clicks to the listener
                try {
                    // Text that is not Spannable is left unchanged. The text is copied, all its
                    // spans are cleared, and a LinkSpan is re-added over each URLSpan's original
                    // range, so other span kinds are lost.
                    val txt = holder.getTextView().text
                    if(txt is Spannable){
                        val txtLength = txt.length
                        val spans = (holder.getTextView().text as Spannable).getSpans(0, txtLength, URLSpan::class.java)
                        val cs = SpannableStringBuilder(txt)
                        cs.clearSpans()
                        for(s in spans){
                            val url = s.url
                            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end
                            // extends it.
                            cs.setSpan(LinkSpan(url, listener), (txt as Spanned).getSpanStart(s), txt.getSpanEnd(s), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        holder.getTextView().text=cs
                    }
                }catch (ex: Exception){
                    // On failure, the text set earlier remains in the view.
                    ex.printStackTrace()
                }
            }
            return
        }
        if(mode==0){
            if(holder is DetailHolder){
                // The label is used as a string resource id for the title.
                holder.getTitleView().setText(items[position].getLabelRes())
                holder.getTextView().text=items[position].getText()
            }
            return
        }
        if(holder is DetailHolder){
            holder.getTextView().text=items[position].getText()
            // A non-empty hint replaces the title and makes it visible.
            if(hint.isNullOrEmpty()==false){
                holder.getTitleView().visibility= View.VISIBLE
                holder.getTitleView().text=hint
            }
            if(-4==mode){
                holder.getTextView().setOnClickListener{
                    dispatchClear(it)
                }
            }

        }
    }
    /**
     * Sends a null URL to onLinkClick.
     */
    private fun dispatchClear(view: View){
        listener?.onLinkClick(null)
    }
    private fun onToggleClicked(view: View){
        collapse()
    }
    /**
     * Clears expanded and rebinds every row so mode -2 rows take the uncapped branch, then
     * notifies the listener.
     */
    private fun collapse(){
        expanded=false
        notifyDataSetChanged()
        listener?.onCollapse()
    }
    interface ActionListener{
        fun onCollapse()
        fun onLinkClick(url: String?)
    }

}
