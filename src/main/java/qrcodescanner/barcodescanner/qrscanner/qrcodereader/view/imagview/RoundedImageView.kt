/*
 * Clips the image to a rectangle with 12 dp corners, through a view outline.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.imagview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image with rounded corners. */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        // Converted to pixels: at density 3 the radius is 36 px.
        val radius = 12 * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            // Reads the view's current size, so the outline follows the view's bounds.
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = true
    }
}
