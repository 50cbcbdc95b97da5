/*
 * Binds SettingItem rows into one shared row layout for a ListView. getView reuses or inflates the
 * row, then shows or hides the icon, title, subtitle, value and switch according to the item's
 * viewType, icon and subtitle. Each part's visibility and content is set on every call, so a
 * recycled row keeps nothing from the item it showed before.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.resid.LayoutIds2
import app.resid.ViewIds

/**
 * The settings rows. View types: 5 a section header, 6 a spacer, 2 a row with a switch, 7 and 9 a row with its value,
 * 0, 8 and 10 a plain row with its subtitle.
 */
class SettingAdapter(private val context: Context?, private val items: List<SettingItem?>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A null context falls back to the parent's context for inflating.
        val view = convertView ?: LayoutInflater.from(context ?: parent.context).inflate(LayoutIds2.itemSetting, parent, false)
        // A null item returns the inflated or recycled view as it is.
        val item = items[position] ?: return view
        val header = item.viewType == 5
        val spacer = item.viewType == 6
        view.findViewById<ImageView>(ViewIds.settingIcon).apply {
            // Headers, spacers and items with icon 0 hide the icon; 0 is not passed to
            // setImageResource.
            visibility = if (header || spacer || item.icon == 0) View.GONE else View.VISIBLE
            if (item.icon != 0) setImageResource(item.icon)
        }
        view.findViewById<TextView>(ViewIds.settingTitle).apply {
            text = item.title
            visibility = if (spacer) View.GONE else View.VISIBLE
            setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
        }
        view.findViewById<TextView>(ViewIds.settingSubtitle).apply {
            text = item.subtitle
            // Hidden when the subtitle is null or empty, and on headers.
            visibility = if (item.subtitle.isNullOrEmpty() || header) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(ViewIds.settingValue).apply {
            text = item.value
            // Only types 7 and 9 show a value.
            visibility = if (item.viewType == 7 || item.viewType == 9) View.VISIBLE else View.GONE
        }
        view.findViewById<Switch>(ViewIds.settingSwitch).apply {
            isChecked = item.checked
            // Only type 2 shows the switch; isChecked is still set on the other types.
            visibility = if (item.viewType == 2) View.VISIBLE else View.GONE
        }
        // Only type 7 rows are dimmed to half opacity when disabled; enabled has no effect on
        // other types.
        view.alpha = if (item.viewType == 7 && !item.enabled) 0.5f else 1f
        return view
    }
}
