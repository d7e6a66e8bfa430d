/*
 * Adds one method to ImageView: setDisplayType, which maps FIT_TO_SCREEN to the FIT_CENTER scale
 * type. Passing null leaves the scale type unchanged.
 */
package com.ixteren.bo.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放图片控件的基类：按显示方式放置图片
 */
public abstract class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** 整张图片缩放到控件内 */
        FIT_TO_SCREEN
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(DisplayType type) {
        if (type == DisplayType.FIT_TO_SCREEN) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
