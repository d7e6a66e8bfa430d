/*
 * NumberPicker subclass that adds nothing beyond the constructor used when it is inflated from
 * layout XML.
 */
package com.ixteren.bo.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 通用滚轮选择器（PricePickerDialog 的价格选择）
 */
public class MyCommonPicker extends NumberPicker {

    public MyCommonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
