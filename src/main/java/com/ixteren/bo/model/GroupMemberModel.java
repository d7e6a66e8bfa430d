/*
 * Pairs a room member's user data with two int codes, a permission value and a state. Both are
 * stored as raw ints, so any value is accepted and the class checks neither.
 */
package com.ixteren.bo.model;

/**
 * 房间成员
 */
public class GroupMemberModel {

    private UserModel user;

    /**
     * {@link com.ixteren.bo.enums.GroupMemberType}
     */
    private int permiss;

    private int state;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public int getPermiss() {
        return permiss;
    }

    public void setPermiss(int permiss) {
        this.permiss = permiss;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
