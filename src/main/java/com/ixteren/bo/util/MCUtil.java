/*
 * Small UI and message helpers: pick a default avatar, fill a sex and age badge, shorten a
 * nickname, gate a once-a-day room tip through stored preferences, and decode an IM custom
 * message.
 */
package com.ixteren.bo.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.tencent.TIMCustomElem;

import java.nio.charset.Charset;

/**
 * 业务通用方法
 */
public class MCUtil {

    private static final String ROOM_TIPS_DATE = "room_tips_date";

    /**
     * 按性别取默认头像，1=男
     */
    public static int getDefaultHead(int sex) {
        return sex == 1 ? R.drawable.default_male : R.drawable.default_female;
    }

    /**
     * 性别年龄标签：背景与图标按性别，文字为年龄（无生日不显示）
     */
    public static void setUserSexAndAge(LinearLayout layout, long birth, int sex) {
        layout.setBackgroundResource(sex == 1 ? R.drawable.shape_sex_male : R.drawable.shape_sex_female);
        // Only direct children are visited: every ImageView gets the sex icon and every TextView
        // the age, and a birth of 0 leaves the text empty.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageResource(sex == 1 ? R.drawable.img_male : R.drawable.img_female);
            } else if (child instanceof TextView) {
                ((TextView) child).setText(NumericUtil.isNotNullOr0(birth) ? "" + DateUtil.birth2Age(birth) : "");
            }
        }
    }

    /**
     * 昵称超过 maxLength 个字时截断加省略号
     */
    public static String limitedUserNickLength(String nick, int maxLength) {
        if (nick == null) {
            return "";
        }
        // Counts UTF-16 chars: ("abcdef", 4) gives "abcd...", while a nick of exactly 4 chars
        // comes back unchanged.
        return nick.length() > maxLength ? nick.substring(0, maxLength) + "..." : nick;
    }

    /**
     * 房间公告提示每天只显示一次
     */
    public static boolean shouldShowRoomTips() {
        // Has a side effect: the first call on a day stores that day and returns true, and later
        // calls that day return false, so call it only when the tip will really be shown.
        String today = DateUtil.formatyyyyMMdd(System.currentTimeMillis());
        if (today.equals(PropertiesUtil.getInstance().getString(ROOM_TIPS_DATE, ""))) {
            return false;
        }
        PropertiesUtil.getInstance().setString(ROOM_TIPS_DATE, today);
        return true;
    }

    /**
     * IM 自定义消息的内容（UTF-8 JSON）
     */
    public static String getMessageContent(TIMCustomElem elem) {
        return new String(elem.getData(), Charset.forName("UTF-8"));
    }
}
