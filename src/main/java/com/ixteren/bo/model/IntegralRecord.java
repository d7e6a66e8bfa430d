/*
 * One line of a points history: a label, the points as a String rather than a number, and a
 * creation time as a long.
 */
package com.ixteren.bo.model;

/**
 * 积分记录
 */
public class IntegralRecord {

    private String name;

    /**
     * Held as text, so any sign or formatting is kept as given; nothing here parses it into a
     * number.
     */
    private String point;

    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
