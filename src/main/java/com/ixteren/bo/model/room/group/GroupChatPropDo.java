/*
 * GroupChatBody variant for a prop event: a seat index, a byte prop id, an int result and a list
 * of integers, stored as plain bean fields.
 */
package com.ixteren.bo.model.room.group;

import java.util.List;

/**
 * 道具
 */
public class GroupChatPropDo implements GroupChatBody {

    /**
     * 座位，0:不在麦上
     */
    private int index;

    /**
     * {@link com.ixteren.bo.enums.PropEnum}
     */
    private byte propId;

    private int result;

    private List<Integer> pokers;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte getPropId() {
        return propId;
    }

    public void setPropId(byte propId) {
        this.propId = propId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Integer> getPokers() {
        return pokers;
    }

    /**
     * The list reference is kept as given, not copied, so later changes to the caller's list show
     * through getPokers.
     */
    public void setPokers(List<Integer> pokers) {
        this.pokers = pokers;
    }
}
