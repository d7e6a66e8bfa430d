/*
 * A TextView that always reports itself focused, so a marquee keeps scrolling without real focus.
 */
package com.ixteren.bo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView：始终视为获得焦点，跑马灯一直滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
