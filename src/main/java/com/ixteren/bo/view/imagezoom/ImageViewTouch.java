/*
 * Adds only the layout constructor to ImageViewTouchBase.
 */
package com.ixteren.bo.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片控件
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
