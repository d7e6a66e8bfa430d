/*
 * Measures this GridView to its full content height and drops move events, so it never scrolls
 * while taps still reach it.
 */
package com.ixteren.bo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 固定不动的 GridView：按全部内容的高度测量，不响应滑动
 */
public class StationaryGridview extends GridView {

    public StationaryGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large AT_MOST height spec lets the grid take as much height as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reporting ACTION_MOVE as handled keeps it from the grid's scrolling. Down and up events
        // still pass through, so item clicks work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
