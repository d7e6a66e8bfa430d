/*
 * GroupChatBody variant carrying three ints, a seat index, a state and a sound value; the class
 * accepts any int for each and derives nothing from them.
 */
package com.ixteren.bo.model.room.group;

/**
 * 座位封禁更新
 */
public class GroupChatStateDo implements GroupChatBody {

    private int index;

    private int state;

    private int sound;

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
}
