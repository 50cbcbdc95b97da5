/*
 * Draws a scanner overlay: a mask around a centered frame, L-shaped marks at its corners, and a
 * gradient band sliding down inside it. onDraw clamps the frame half-sizes to the view, paints all
 * three, then schedules its own redraw of the frame area, so the band keeps moving while the view
 * is shown. Nothing is drawn until setCameraManager supplies a provider whose frame and preview
 * rects are both non-null.
 */
package android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import shared.base.kit.common.utils.DensityUtils;
import app.resid.ColorIds;
import shared.base.kit.scanner.camera.ScanFrameProvider;

public final class CameraScanView extends View {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int cornerColor;
	private final int lineColor;

	private final int lineStep;
	private final int cornerLength;
	private final int cornerThickness;
	private int halfWidth;
	private int halfHeight;
	/**
	 * Distance in pixels from the frame top to the band's top edge; it grows by lineStep on each
	 * draw and resets to 0 near the bottom.
	 */
	private int lineOffset;

	private Point center;
	private ScanFrameProvider cameraManager;
	private Rect frameRect;
	private Rect previewRect;

	int viewWidth;
	int viewHeight;
	{
		final Resources resources = getResources();
		lineStep = DensityUtils.dpToPx(getContext(), 1.5f);
		DensityUtils.dpToPxInt(getContext(), 20);
		DensityUtils.dpToPxInt(getContext(), 10);
		cornerThickness = DensityUtils.dpToPxInt(getContext(), 4);
		cornerLength = DensityUtils.dpToPxInt(getContext(), 16);
		halfWidth = DensityUtils.dpToPxInt(getContext(), 133);
		halfHeight = DensityUtils.dpToPxInt(getContext(), 133);
		maskColor = resources.getColor(ColorIds.scanMask);
		cornerColor = resources.getColor(ColorIds.scanCorner);
		lineColor = resources.getColor(ColorIds.scanLine);
	}
	public CameraScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
        
	/**
	 * Clamps both half-sizes to at least 100 px. Width is capped at viewWidth and height at
	 * viewHeight, which onDraw sets to half the view width and height.
	 */
	private void clampSize( ) {
		// The minimum is applied first, so when viewWidth is below 100 the size still becomes at
		// least 100; e.g. viewWidth 80 and halfWidth 50 gives 100.
		int max = viewWidth;
		int min = 100;
		if(halfWidth < min) halfWidth = min;
		else if(halfWidth > max) halfWidth = max;

		max = viewHeight;
		if(halfHeight < min) halfHeight = min;
		else if(halfHeight > max) halfHeight = max;
	}

	public void refresh() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		final ScanFrameProvider cameraManager  = this.cameraManager;
		if (cameraManager == null) {
			return; // not ready yet
		}
		// Each rect is fetched once and kept; a null from the provider is retried on the next
		// draw.
		if (frameRect == null) frameRect = cameraManager.getFrameRect();
		if (previewRect == null) previewRect = cameraManager.getPreviewRect();
		if (frameRect == null || previewRect == null) return;
		
		final int width = getWidth();
		final int height = getHeight();
		center = new Point(width / 2, height / 2);
		// Set before clampSize, which uses them as upper bounds; a 1080x1920 view gives center
		// (540, 960) and bounds 540 and 960.
		viewHeight = height / 2;
		viewWidth = width / 2;
		clampSize();

		// The color is set on every draw because the corner step below leaves maskPaint in
		// cornerColor.
		maskPaint.setColor(maskColor);

		// Four rects cover everything but the frame; with both half-sizes at 399 on that view the
		// frame spans x 141..939 and y 561..1359.
		canvas.drawRect(0, 0, width, center.y - halfHeight, maskPaint);
		canvas.drawRect(0, center.y - halfHeight, center.x - halfWidth,
				center.y + halfHeight, maskPaint);
		canvas.drawRect(center.x + halfWidth, center.y - halfHeight, width,
				center.y + halfHeight, maskPaint);
		canvas.drawRect(0, center.y + halfHeight, width, height, maskPaint);

		maskPaint.setColor(cornerColor);
		Point topLeft = new Point(center.x - halfWidth, center.y - halfHeight);
		canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + cornerThickness,
				topLeft.y + cornerLength, maskPaint);
		canvas.drawRect(topLeft.x, topLeft.y, topLeft.x + cornerLength,
				topLeft.y + cornerThickness, maskPaint);

		Point topRight = new Point(center.x + halfWidth, center.y - halfHeight);
		canvas.drawRect(topRight.x - cornerLength, topRight.y, topRight.x,
				topRight.y + cornerThickness, maskPaint);
		canvas.drawRect(topRight.x - cornerThickness, topRight.y, topRight.x,
				topRight.y + cornerLength, maskPaint);
		
		Point bottomLeft = new Point(center.x - halfWidth, center.y + halfHeight);
		canvas.drawRect(bottomLeft.x, bottomLeft.y - cornerLength,
				bottomLeft.x + cornerThickness, bottomLeft.y, maskPaint);
		canvas.drawRect(bottomLeft.x, bottomLeft.y - cornerThickness,
				bottomLeft.x + cornerLength, bottomLeft.y, maskPaint);

		Point bottomRight = new Point(center.x + halfWidth, center.y + halfHeight);
		canvas.drawRect(bottomRight.x - cornerLength, bottomRight.y - cornerThickness,
				bottomRight.x, bottomRight.y, maskPaint);
		canvas.drawRect(bottomRight.x - cornerThickness, bottomRight.y - cornerLength,
				bottomRight.x, bottomRight.y, maskPaint);

		// scan line: a gradient band moving down the frame, restarting near the bottom
		final int bandHeight = halfHeight / 4;
		// With halfHeight 399, bandHeight is 99 and the band restarts once lineOffset passes 699,
		// which keeps its bottom edge inside the frame.
		if (lineOffset > halfHeight * 2 - bandHeight) {
			lineOffset = 0;
		}

		// Color runs from lineColor at the band's bottom edge to transparent at its top; CLAMP
		// keeps the part of the rect above the band transparent.
		linePaint.setShader(new LinearGradient(0, topLeft.y + lineOffset + bandHeight, 0,
				topLeft.y + lineOffset, new int[] { lineColor, 0 },
				null, Shader.TileMode.CLAMP));

		canvas.drawRect(topLeft.x, topLeft.y, topRight.x,
				topRight.y + lineOffset + bandHeight, linePaint);

		lineOffset += lineStep;

		// Redraws only the frame area after about 10 ms; each pass schedules the next, which
		// drives the animation.
		postInvalidateDelayed(10, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
	}
	/**
	 * Does not invalidate; the overlay appears on the next draw pass, for example after refresh.
	 */
	public void setCameraManager(ScanFrameProvider cameraManager) {
        this.cameraManager = cameraManager;
    }
}
