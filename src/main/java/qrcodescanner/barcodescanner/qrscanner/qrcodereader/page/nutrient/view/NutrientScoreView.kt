/*
 * Draws a horizontal row of five equal-width cells, A to E, each on its own colour and faded to
 * 0.35. setSelectedGradeChar finds the cell whose letter matches the grade and makes it opaque and
 * larger.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The Nutri-Score strip, A to E: the product's grade stands out, the others are faded. */
class NutrientScoreView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val colors = listOf("#038141", "#85BB2F", "#FECB02", "#EE8100", "#E63E11")

    init {
        colors.forEachIndexed { index, color ->
            addView(TextView(context).apply {
                // The letter follows the colour's index, so cell 0 is A on the first colour and
                // cell 4 is E.
                text = ('A' + index).toString()
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor(color))
                alpha = 0.35f
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setSelectedGradeChar(grade: String?) {
        for (index in 0 until childCount) {
            val cell = getChildAt(index) as TextView
            // Compared without regard to case: "c" selects C, drawn at 24 sp. A null or unmatched
            // grade leaves every cell faded at 14 sp.
            val selected = cell.text.toString().equals(grade, ignoreCase = true)
            cell.alpha = if (selected) 1f else 0.35f
            cell.textSize = if (selected) 24f else 14f
        }
    }
}
