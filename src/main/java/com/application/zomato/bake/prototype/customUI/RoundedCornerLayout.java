/*
 * Clips this frame layout and its children to a rectangle with 10 dp corners. Each draw renders
 * the view into an offscreen ARGB bitmap. It then cuts away the corner areas with a cached alpha
 * mask and copies the result onto the real canvas.
 */
package com.application.zomato.bake.prototype.customUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

	private float cornerRadius;

	private Paint maskPaint;
	private Paint clearPaint;

	private Bitmap mask;

	public RoundedCornerLayout(Context context) {
		super(context);

		init(context, null, 0);
	}

	public RoundedCornerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs, 0);
	}

	public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// 10 dp converted to pixels for this display; for example, 20 px at a density of 2.
		cornerRadius = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
						.getDisplayMetrics());

		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// Turns off the skip-drawing flag that FrameLayout normally sets, so draw is called for
		// this layout.
		setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		// A new offscreen bitmap at the canvas size is made on every draw, and the children are
		// drawn into it rather than onto the canvas.
		Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(),
				canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);

		super.draw(offscreenCanvas);

		// The mask is built at the canvas size and reused until that size changes.
		if (mask == null || mask.getWidth() != canvas.getWidth()
				|| mask.getHeight() != canvas.getHeight()) {
			mask = createMask(canvas.getWidth(), canvas.getHeight());
		}

		// The mask is opaque only outside the rounded rectangle, and CLEAR mode removes those
		// corner pixels from the offscreen image.
		offscreenCanvas.drawBitmap(mask, 0f, 0f, clearPaint);

		canvas.drawBitmap(offscreenBitmap, 0f, 0f, maskPaint);
	}

	private Bitmap createMask(int width, int height) {
		Bitmap mask = Bitmap.createBitmap(width, height,
				Bitmap.Config.ALPHA_8);

		Canvas canvas = new Canvas(mask);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		// Filling the whole mask and then clearing a rounded rectangle leaves alpha only in the
		// four corner areas.
		canvas.drawRect(0, 0, width, height, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,
				cornerRadius, paint);

		return mask;
	}

}
