/*
 * Holds a user's vip state as plain values: a flag, an icon string, a month count, an expiry long
 * and an icon state code. It implements Serializable, and every field is a primitive or a String.
 */
package com.ixteren.bo.model.vip;

import java.io.Serializable;

/**
 * vip信息
 */
public class VipModel implements Serializable {

    /**
     * 1:vip
     */
    private int vip;

    private String icon;

    private int months;

    /**
     * Stored as a raw long; this class does no time conversion and no expiry check against the
     * current time.
     */
    private long expireDate;

    /**
     * 1:不可领取 2:已领取 3:可领取
     */
    private int iconState;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getIconState() {
        return iconState;
    }

    public void setIconState(int iconState) {
        this.iconState = iconState;
    }
}
