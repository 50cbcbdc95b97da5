package app.ui.util

import android.content.Context
import android.util.TypedValue
import android.widget.EditText

fun EditText?.getTextOrEmpty(): String = if (this?.text.isNullOrEmpty()) "" else this?.text.toString()
fun Context.resolveThemeAttr(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
