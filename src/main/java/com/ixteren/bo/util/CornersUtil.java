/*
 * Creates GradientDrawable backgrounds with a fill colour, a stroke and rounded corners, all sizes
 * in pixels as GradientDrawable takes them.
 */
package com.ixteren.bo.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 圆角边框工具类
 */
public class CornersUtil {
    /**
     * 设置圆角线框
     */
    public static GradientDrawable setCorners(int strokeWidth, int strokeColor, int radius, int bgColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setCornerRadius(radius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }


    /**
     * 首页圆角设置
     */
    public static GradientDrawable setHomeCorners(int strokeColor, int bgColor) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(bgColor);
        // Fixed look: a 10 px corner radius and a 1 px stroke, with only the colours varying.
        gd.setCornerRadius(10f);
        gd.setStroke(1, strokeColor);
        return gd;
    }

    /**
     * 按给定的四个角半径绘制圆角矩形
     */
    public static  GradientDrawable setDiyCorners(int strokeWidth, int strokeColor, float[] maps, int bgColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        // maps must hold eight values, an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left.
        gd.setCornerRadii(maps);
        gd.setStroke(strokeWidth,strokeColor);
        return gd;
    }
}
