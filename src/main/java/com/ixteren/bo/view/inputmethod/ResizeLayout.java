/*
 * Forwards height changes to a single listener, but only after the first layout and only when the
 * width is unchanged.
 */
package com.ixteren.bo.view.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根布局：窗口因软键盘弹出/收起而改变高度时通知监听者
 */
public class ResizeLayout extends FrameLayout {
    private OnResizeListener onResizeListener;

    public interface OnResizeListener {
        void onResize(int height, int oldHeight);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An oldh of 0 marks the first size after attach, and a width change is not treated as a
        // keyboard resize, so neither case is reported.
        if (onResizeListener != null && oldh != 0 && w == oldw) {
            onResizeListener.onResize(h, oldh);
        }
    }
}
