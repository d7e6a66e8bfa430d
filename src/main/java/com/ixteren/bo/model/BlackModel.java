/*
 * One blocked-user entry: the user, and the time they were blocked, stored as a long.
 */
package com.ixteren.bo.model;

/**
 * 黑名单用户
 */
public class BlackModel {

    private UserModel user;

    /**
     * 拉黑时间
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
