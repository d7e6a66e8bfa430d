/*
 * Turns inline emoji codes in text into images. Codes shaped like [dd_N] are found with a regex,
 * and each match is covered by an ImageSpan of the drawable resource named dd_N, scaled to 20dp
 * square. The constants list the codes for the 46 images, and getSmileCount reports that number.
 * Parsing does not use the list; it resolves each name at run time, so unknown codes stay as plain
 * text.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小表情：字段名即表情图片名（dd_1 ~ dd_46），字段值为文本中的表情码
 */
public class SmileUtils {

    public static final String
            dd_1 = "[dd_1]", dd_2 = "[dd_2]", dd_3 = "[dd_3]", dd_4 = "[dd_4]", dd_5 = "[dd_5]", dd_6 = "[dd_6]",
            dd_7 = "[dd_7]", dd_8 = "[dd_8]", dd_9 = "[dd_9]", dd_10 = "[dd_10]", dd_11 = "[dd_11]", dd_12 = "[dd_12]",
            dd_13 = "[dd_13]", dd_14 = "[dd_14]", dd_15 = "[dd_15]", dd_16 = "[dd_16]", dd_17 = "[dd_17]", dd_18 = "[dd_18]",
            dd_19 = "[dd_19]", dd_20 = "[dd_20]", dd_21 = "[dd_21]", dd_22 = "[dd_22]", dd_23 = "[dd_23]", dd_24 = "[dd_24]",
            dd_25 = "[dd_25]", dd_26 = "[dd_26]", dd_27 = "[dd_27]", dd_28 = "[dd_28]", dd_29 = "[dd_29]", dd_30 = "[dd_30]",
            dd_31 = "[dd_31]", dd_32 = "[dd_32]", dd_33 = "[dd_33]", dd_34 = "[dd_34]", dd_35 = "[dd_35]", dd_36 = "[dd_36]",
            dd_37 = "[dd_37]", dd_38 = "[dd_38]", dd_39 = "[dd_39]", dd_40 = "[dd_40]", dd_41 = "[dd_41]", dd_42 = "[dd_42]",
            dd_43 = "[dd_43]", dd_44 = "[dd_44]", dd_45 = "[dd_45]", dd_46 = "[dd_46]";

    /**
     * Only reported through getSmileCount; parsing ignores it, so a code above 46 still renders if
     * a drawable with that name exists.
     */
    private static final int SMILE_COUNT = 46;
    /**
     * Group 1 captures the name without brackets, e.g. "[dd_7]" yields "dd_7", which is then
     * looked up as a drawable name.
     */
    private static final Pattern smilePattern = Pattern.compile("\\[(dd_\\d+)\\]");

    public static int getSmileCount() {
        return SMILE_COUNT;
    }

    /**
     * 把文本中的表情码替换为表情图片
     */
    public static Spannable getSmiledText(Context context, String text) {
        // A null text becomes an empty spannable, so the caller always gets a non-null result.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        int size = ScreenUtil.dip2px(context, 20);
        Matcher matcher = smilePattern.matcher(spannable);
        while (matcher.find()) {
            // getIdentifier returns 0 when no drawable has that name, e.g. "[dd_999]", and such a
            // code is left as text.
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                drawable.setBounds(0, 0, size, size);
                // The span covers the whole bracketed code, so its characters stay in the text but
                // are drawn as the image; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out
                // of the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
