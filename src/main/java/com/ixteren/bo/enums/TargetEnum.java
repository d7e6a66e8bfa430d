/*
 * Lists the screens or jumps a target can point to, each with an integer type code and a display
 * description. getType maps a code back to its constant, and valid reports whether any constant
 * uses the code.
 */
package com.ixteren.bo.enums;

public enum TargetEnum {
    PAY(1, "充值界面"),

    /**
     * 实名认证相关
     */
    AUTH(2, "认证界面"),

    /**
     * 资料页面
     */
    INFO(3, "资料界面"),

    /**
     * 系统设置
     */
    SETTING(4, "系统设置"),

    /**
     * 内部WEBVIEW跳转
     */
    INNER_WEBVIEW(5, "内部WEBVIEW跳转"),

    /**
     * 外部浏览器跳转
     */
    OUTER_WEBVIEW(6, "外部浏览器跳转");

    private int type;
    private String desc;

    TargetEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant with the code, or null
     * when none matches; getType(7) returns null, so callers must check for null.
     */
    public static TargetEnum getType(int type) {
        for (TargetEnum te : TargetEnum.values()) {
            if (type == te.getType()) {
                return te;
            }
        }

        return null;
    }

    public static boolean valid(int type) {
        boolean isValid = false;
        for (TargetEnum te : TargetEnum.values()) {
            if (type == te.getType()) {
                isValid = true;
                break;
            }
        }

        return isValid;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
