/*
 * Converts dp to whole pixels with the display density; the cast truncates, so 1.5 dp at density
 * 1.5 gives 2.25 and returns 2.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
