/*
 * Small helpers that read an EditText's text and resolve a theme attribute, plus an object that
 * exposes them under other names.
 */
package app.ui.util

import android.content.Context
import android.util.TypedValue
import android.widget.EditText

/**
 * A null receiver and empty text both give an empty string.
 */
fun EditText?.getTextOrEmpty(): String = if (this?.text.isNullOrEmpty()) "" else this?.text.toString()
fun Context.resolveThemeAttr(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/** The same helpers for callers that name them through an object. */
object FormUtils {
    fun getTextOrEmpty(editText: EditText?): String = editText.getTextOrEmpty()

    fun resolveThemeAttr(context: Context, attr: Int): Int = context.resolveThemeAttr(attr)

    fun textOf(editText: EditText?): String = editText.getTextOrEmpty()
}
