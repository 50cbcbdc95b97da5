package choice

/**
 * One row of a result: a field's label (a string resource) and its text. A lone row with a negative label is shown
 * whole: [TEXT] as text with its links, [LINK] as a link that opens on a tap.
 */
class ChoiceItem(private val labelRes: Int, private val text: CharSequence) {
    fun getLabelRes(): Int = labelRes

    fun getText(): CharSequence = text

    companion object {
        /**
         * Negative, so they can never clash with a string resource id.
         */
        const val TEXT = -2
        const val LINK = -4
    }
}
