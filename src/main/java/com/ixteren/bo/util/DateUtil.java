/*
 * Formats millisecond timestamps and durations for display with Locale.CHINA patterns, and
 * converts between birth time and age. getFormatTime picks a relative label by comparing the time
 * with the gap from now and with the start of today.
 */
package com.ixteren.bo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private static String format(String pattern, long time) {
        // SimpleDateFormat is not thread-safe; creating one per call keeps these static methods
        // free of shared format state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 倒计时（毫秒）格式化为 mm:ss
     */
    public static String formatmmss(long millis) {
        // Minutes are not capped at 59: 125000 ms gives 02:05, while 6000000 ms gives 100:00.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatHHmm(long time) {
        return format("HH:mm", time);
    }

    public static String formatMMdd_CN(long time) {
        return format("MM月dd日", time);
    }

    public static String formatyyyyMMdd(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String formatyyyyMMddHHmmss(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 时长（秒）格式化为 mm:ss，超过一小时为 HH:mm:ss
     */
    public static String getDuration(long seconds) {
        // 3725 seconds gives 1 h, 2 min and 5 s, so 01:02:05. 125 seconds has h == 0 and gives
        // 02:05.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 相对时间：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd
     */
    public static String getFormatTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff and also returns 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // A time earlier today but at least an hour ago gives whole hours, e.g. 150 minutes ago
        // gives 2小时前. At 00:30, a time 90 minutes back falls before today's midnight and goes to
        // the 昨天 branch instead.
        if (time >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        if (time >= today.getTimeInMillis() - 24 * HOUR) {
            return "昨天 " + format("HH:mm", time);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // For times older than yesterday, the same calendar year shows MM-dd HH:mm; otherwise only
        // yyyy-MM-dd is shown.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * 生日（毫秒）换算周岁
     */
    public static int birth2Age(long birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference is lowered by one while this year's birthday has not yet arrived,
        // comparing the month first and then the day.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 年龄换算为生日（今天往前推 age 年，毫秒）
     */
    public static long age2Birth(int age) {
        Calendar calendar = Calendar.getInstance();
        // Today's month, day and time are kept, so age 0 returns now.
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTimeInMillis();
    }
}
