/*
 * Draws a round-capped stroked arc covering 270 degrees whose start angle follows the uptime
 * clock, so the arc spins one full turn per second. onBoundsChange keeps the arc rectangle inset
 * by half the stroke width, and draw asks for another redraw each time it runs.
 */
package com.ixteren.bo.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 转动的圆弧进度
 */
public class CircularProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float borderWidth;

    public CircularProgressDrawable(int color, float borderWidth) {
        this.borderWidth = borderWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Inset by half the stroke, because the stroke is centered on the arc path; this keeps the
        // stroke inside the bounds. For example, bounds 0..100 with a width of 8 give an arc
        // rectangle of 4..96.
        arcBounds.set(bounds.left + borderWidth / 2, bounds.top + borderWidth / 2,
                bounds.right - borderWidth / 2, bounds.bottom - borderWidth / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // Maps the millisecond within the current second to 0..360 degrees. For example, uptime
        // 12250 gives 250 * 360 / 1000 = 90 degrees.
        float startAngle = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
        // Requests another draw at once, which keeps the arc turning for as long as the drawable
        // is drawn.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
