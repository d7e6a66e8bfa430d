/*
 * Describes one feed post together with the flags shown alongside it. A single bean covers the
 * three post kinds, and the type code tells which field group applies: imageList for
 * image-and-text posts, voiceUrl and voiceTime for voice, videoUrl and viewUrl for video. The
 * counters likes, comments and pageView are stored as given and are not derived from likeUsers or
 * any other list here. Because it implements Serializable, Java serialization requires every
 * object it holds, including the UserModel entries, to be serializable when the post is written
 * out.
 */
package com.ixteren.bo.model.dynamic;

import com.ixteren.bo.model.UserModel;

import java.io.Serializable;
import java.util.List;

/**
 * 动态model
 */
public class DynamicModel implements Serializable {

    /**
     * The post's own id; comments point back to it through DynamicCommentModel.dynamicId.
     */
    private long dynamicId;

    /**
     * Author id, kept beside userModel; the class does not check that both name the same user.
     */
    private long userId;

    private UserModel userModel;

    /**
     * 0:图文 1:语音 2:视频
     */
    private byte type;

    private String text;

    /**
     * A list of image addresses; it stays null until set, so a post without images may carry null
     * rather than an empty list.
     */
    private List<String> imageList;

    private String voiceUrl;

    /**
     * An int with no unit fixed here, paired with voiceUrl for voice posts.
     */
    private int voiceTime;

    private String videoUrl;

    /**
     * 视频封面
     */
    private String viewUrl;

    /**
     * Free text; nothing here parses or validates it.
     */
    private String location;

    private long createTime;

    /**
     * Set separately from likeUsers, so this count and the size of that list can differ.
     */
    private int likes;

    private int comments;

    private int pageView;

    private List<UserModel> likeUsers;

    /**
     * Booleans that are false unless the filler sets them, so an unset value reads the same as a
     * real false.
     */
    private boolean hasLike;

    private boolean hasFollow;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public List<UserModel> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<UserModel> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
