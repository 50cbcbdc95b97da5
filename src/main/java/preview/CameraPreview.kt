/*
 * A SurfaceView that adds one helper, registering SurfaceHolder callbacks so callers learn when
 * the surface is created, changed or destroyed.
 */
package preview

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/** The surface the camera preview is drawn on. */
open class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {
    fun addSurfaceCallback(callback: SurfaceHolder.Callback) = holder.addCallback(callback)
}
