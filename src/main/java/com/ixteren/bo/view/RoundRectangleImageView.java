/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view. Its corner radius
 * is 10 dp, converted to pixels once in the constructor.
 */
package com.ixteren.bo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片
 */
public class RoundRectangleImageView extends ImageView {
    private static final float RADIUS_DP = 10;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On a screen of density 3, the radius is 30 pixels.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle and the path are refilled on every draw, so size changes are followed
        // without allocating new objects.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
