/*
 * Callback that receives a preview size as a Point.
 */
package app.camera;

import android.graphics.Point;

public interface PreviewSizeCallback {
	void onPointReceived(Point point);
}
