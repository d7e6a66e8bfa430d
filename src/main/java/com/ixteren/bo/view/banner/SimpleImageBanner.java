/*
 * Adds nothing beyond the layout constructor, so the banner can be referenced from layouts under
 * this package.
 */
package com.ixteren.bo.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局中使用的图片广告 Banner，即 FlycoBanner 的 SimpleImageBanner
 */
public class SimpleImageBanner extends com.flyco.banner.banner.SimpleImageBanner {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
