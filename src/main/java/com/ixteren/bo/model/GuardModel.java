/*
 * Describes one guard entry: a rank, the two user ids tuid and fuid, a gold amount and an attached
 * UserModel.
 */
package com.ixteren.bo.model;

/**
 *
 * 守护model
 */

public class GuardModel {
    /**
     * Rank is stored as given; nothing here ties it to a position in a list.
     */
    private int rank;
    private long tuid;
    private long fuid;
    private long gold;
    /**
     * Null until setUserModel is called.
     */
    private UserModel userModel;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public long getFuid() {
        return fuid;
    }

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
