/*
 * Bean for one message tied to a dynamic: sender and receiver user ids, an int type, a creation
 * time, the ids of the dynamic, comment and like link involved, and a like message string. Next to
 * these raw ids it can carry resolved UserModel, DynamicModel and DynamicCommentModel objects. The
 * setters store whatever is passed, so nothing keeps an id in step with its matching object.
 */
package com.ixteren.bo.model.dynamic;

import com.ixteren.bo.model.UserModel;

public class DynamicMessageModel {

    private long fromUserId;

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

    private long toUserId;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private long createTime;

    private long dynamicId;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * Long ids default to 0, so a message built without setCommentId reads 0 here, the same as one
     * explicitly given 0.
     */
    private long commentId;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getLikeLInkId() {
        return likeLInkId;
    }

    public void setLikeLInkId(long likeLInkId) {
        this.likeLInkId = likeLInkId;
    }

    private long likeLInkId;

    public String getLikeMessage() {
        return likeMessage;
    }

    public void setLikeMessage(String likeMessage) {
        this.likeMessage = likeMessage;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public DynamicModel getDynamicModel() {
        return dynamicModel;
    }

    public void setDynamicModel(DynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    public DynamicCommentModel getCommentModel() {
        return commentModel;
    }

    public void setCommentModel(DynamicCommentModel commentModel) {
        this.commentModel = commentModel;
    }

    private String likeMessage;

    /**
     * The object references are held, not copied, so the caller and this message share the same
     * UserModel, DynamicModel and comment instances, and each reads null until set.
     */
    private UserModel userModel;

    private DynamicModel dynamicModel;

    private DynamicCommentModel commentModel;
}
