/*
 * One comment on a post: the post id, the author and addressee ids, the floor being answered, the
 * text, a creation time and the author's UserModel. The author appears twice, as fromUserId and
 * inside fromUserModel, and nothing here keeps the two in step.
 */
package com.ixteren.bo.model.dynamic;

import com.ixteren.bo.model.UserModel;

/**
 * 动态评论
 */
public class DynamicCommentModel {

    private long dynamicId;

    private long fromUserId;

    /**
     * Addressee of the comment; stored independently of toFloor, so both must be set for a reply
     * to show its target.
     */
    private long toUserId;

    /**
     * 回复的楼层，0:楼主
     */
    private int toFloor;

    private String text;

    /**
     * A raw long with no unit or conversion in this class.
     */
    private long createTime;

    private UserModel fromUserModel;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public int getToFloor() {
        return toFloor;
    }

    public void setToFloor(int toFloor) {
        this.toFloor = toFloor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserModel getFromUserModel() {
        return fromUserModel;
    }

    public void setFromUserModel(UserModel fromUserModel) {
        this.fromUserModel = fromUserModel;
    }
}
