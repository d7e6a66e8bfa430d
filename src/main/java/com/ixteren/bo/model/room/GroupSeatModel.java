/*
 * Describes one seat in a group chat: the group id, the seated UserModel, the seat index, int
 * state and sound values, a sync version, a long speaking id and a GroupChatFaceDo. Values are
 * read and written only through getter and setter pairs, with no checks.
 */
package com.ixteren.bo.model.room;

import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.room.group.GroupChatFaceDo;

/**
 * 聚聊座位vo
 */
public class GroupSeatModel {

    private int groupId;

    /**
     * Null until a user is set, so code that reads it must allow for a seat with no user.
     */
    private UserModel user;

    private int index;

    private int state;

    private int sound;

    private int syncVersion;//语音同步

    /**
     * Held as a long, so ids beyond the int range still fit.
     */
    private long speakingID;//聚聊界面语音询问id


    /**
     * Null until setFace is called.
     */
    private GroupChatFaceDo face;

    public GroupChatFaceDo getFace() {
        return face;
    }

    public void setFace(GroupChatFaceDo face) {
        this.face = face;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(int syncVersion) {
        this.syncVersion = syncVersion;
    }

    public long getSpeakingID() {
        return speakingID;
    }

    public void setSpeakingID(long speakingID) {
        this.speakingID = speakingID;
    }
}
