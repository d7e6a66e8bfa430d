/*
 * Treats null and any number whose long value is 0 as empty, so Double 0.5 counts as 0.
 */
package com.ixteren.bo.util;

/**
 * 数值判断
 */
public class NumericUtil {

    public static boolean isNullOr0(Number number) {
        return number == null || number.longValue() == 0;
    }

    public static boolean isNotNullOr0(Number number) {
        return !isNullOr0(number);
    }
}
