/*
 * Wraps a user with a long timestamp so follow, fan and friend lists can share one item type.
 */
package com.ixteren.bo.model;

/**
 * 关注/粉丝/好友列表项
 */
public class PersonModel {

    private UserModel user;

    /**
     * 关注时间，翻页用
     */
    private long ctime;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
