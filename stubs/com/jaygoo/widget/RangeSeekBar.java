// Stand-in for jaygoo's RangeSeekBar (not served here): a bar with two thumbs picking a range of 0..100; dragging moves the nearer thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final float MAX = 100f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mMin = 0f;
    private float mMax = MAX;
    private boolean mDraggingMin;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setValue(float min, float max) {
        mMin = Math.max(0f, Math.min(min, max));
        mMax = Math.min(MAX, Math.max(min, max));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mMin, mMax, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float xOf(float value) {
        return mThumbRadius + value / MAX * (getWidth() - 2 * mThumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * mThumbRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(MAX), y, mPaint);
        mPaint.setColor(Color.rgb(0xff, 0x57, 0x8c));
        canvas.drawLine(xOf(mMin), y, xOf(mMax), y, mPaint);
        canvas.drawCircle(xOf(mMin), y, mThumbRadius, mPaint);
        canvas.drawCircle(xOf(mMax), y, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(0f, Math.min(MAX, (event.getX() - mThumbRadius) / (getWidth() - 2 * mThumbRadius) * MAX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingMin = Math.abs(value - mMin) < Math.abs(value - mMax) || (mMin == mMax && value < mMin);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (mDraggingMin) {
                    mMin = Math.min(value, mMax);
                } else {
                    mMax = Math.max(value, mMin);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mMin, mMax, true);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
