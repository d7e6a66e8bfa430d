/*
 * Periodic status during a paid call: remaining gold, whether it still suffices, the per-minute
 * price and a point value. enough is stored as received rather than computed from leftGold and
 * price here, so the two may disagree.
 */
package com.ixteren.bo.model.p2p;

/**
 * 通话心跳
 */
public class HeartBeatModel {

    private long leftGold;

    private boolean enough;

    /**
     * 金币/分钟
     */
    private int price;

    private int point;

    public long getLeftGold() {
        return leftGold;
    }

    public void setLeftGold(long leftGold) {
        this.leftGold = leftGold;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
