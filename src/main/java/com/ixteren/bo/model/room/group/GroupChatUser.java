/*
 * Describes one user in a group chat: flat profile fields (id, nick, face, sex), a seat index, and
 * optional nested UserModel and LevelPrivilegeModel objects. The flat fields and the nested user
 * are set independently, so nothing here keeps userId or nick in step with user.
 */
package com.ixteren.bo.model.room.group;

import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.level.LevelPrivilegeModel;

/**
 * 聊天用户
 */
public class GroupChatUser {

    private long userId;

    private String nick;

    private String face;

    /**
     * An int code; the helpers in MCUtil pick their male drawables only for 1, so any other value,
     * 0 included, gets the female ones.
     */
    private int sex;

    /**
     * 座位，0:房主
     */
    private int index;

    private UserModel user;

    private LevelPrivilegeModel levelPrivilegeModel;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public LevelPrivilegeModel getLevelPrivilegeModel() {
        return levelPrivilegeModel;
    }

    public void setLevelPrivilegeModel(LevelPrivilegeModel levelPrivilegeModel) {
        this.levelPrivilegeModel = levelPrivilegeModel;
    }
}
