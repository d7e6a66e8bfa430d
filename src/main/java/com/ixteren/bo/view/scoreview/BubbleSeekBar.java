/*
 * SeekBar limited to scores 0 to 10 that draws a filled circle above the thumb showing the current
 * whole-number score. The constructor sizes the circle and the text from screen density and
 * enlarges the top padding so the bar sits below the circle. onDraw then places the circle over
 * the thumb after the bar itself is drawn.
 */
package com.ixteren.bo.view.scoreview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 评分条（0~10 分）：滑块上方的气泡显示当前分数
 */
public class BubbleSeekBar extends SeekBar {
    private static final int MAX_SCORE = 10;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float bubbleRadius;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bubbleRadius = 14 * density;
        bubblePaint.setColor(Color.parseColor("#00BAFF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMax(MAX_SCORE);
        // The extra top padding is the circle's diameter plus 4dp. At density 2 that is 56 + 8 =
        // 64 px added to the existing padding.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (2 * bubbleRadius + 4 * density), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Returns the integer progress widened to float, so it only yields whole values from 0 to 10.
     */
    public float getProgressFloat() {
        return getProgress();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        // The thumb is drawn shifted by the left padding minus the thumb offset, so the same shift
        // turns its bounds' centre into view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + thumb.getBounds().exactCenterX();
        canvas.drawCircle(x, bubbleRadius, bubbleRadius, bubblePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the digits vertically on the
        // circle.
        canvas.drawText(String.valueOf(getProgress()), x, bubbleRadius - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
