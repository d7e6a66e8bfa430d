/*
 * ImageView that scales its whole image to fit and centres it. Because this is set after the XML
 * attributes are applied, it replaces any scaleType given in the layout.
 */
package com.ixteren.bo.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图浏览的图片控件，整张图片缩放到控件内显示
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
