/*
 * Bundles the data for showing a room: its GroupModel, the owner as a full UserModel, the seat
 * list and a score. The owner is held twice, as user here and as the userId inside group, and this
 * class does not check that they match.
 */
package com.ixteren.bo.model.room;

import com.ixteren.bo.model.UserModel;

import java.util.List;

/**
 * 房间
 */
public class RoomModel {

    private GroupModel group;

    /**
     * 房主
     */
    private UserModel user;

    private List<GroupSeatModel> groupSeats;

    private int score;

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<GroupSeatModel> getGroupSeats() {
        return groupSeats;
    }

    public void setGroupSeats(List<GroupSeatModel> groupSeats) {
        this.groupSeats = groupSeats;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
