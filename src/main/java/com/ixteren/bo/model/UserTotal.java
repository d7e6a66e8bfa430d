/*
 * Groups under one object a UserModel with that user's photo list, two separate GroupModel
 * references, a RecGiftsModel, a list of DynamicModel entries and a list of GuardModel defenders.
 * Each field is a plain reference stored and returned as is, with no defaults, so any part the
 * caller does not fill stays null.
 */
package com.ixteren.bo.model;

import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.model.room.GroupModel;

import java.util.List;

public class UserTotal {

    private UserModel userInfo;
    private List<UserPhotoDo> photos;

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserModel userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserPhotoDo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<UserPhotoDo> photos) {
        this.photos = photos;
    }

    private GroupModel group;

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    private RecGiftsModel recGifts;

    public RecGiftsModel getRecGifts() {
        return recGifts;
    }

    public void setRecGifts(RecGiftsModel recGifts) {
        this.recGifts = recGifts;
    }

    /**
     * Distinct from group although of the same type; setting one never touches the other.
     */
    private GroupModel inGroup;

    public GroupModel getInGroup() {
        return inGroup;
    }

    public void setInGroup(GroupModel inGroup) {
        this.inGroup = inGroup;
    }

    private List<DynamicModel> dynamics;

    public List<DynamicModel> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicModel> dynamics) {
        this.dynamics = dynamics;
    }

    private List<GuardModel> defenders;

    public List<GuardModel> getDefenders() {
        return defenders;
    }

    public void setDefenders(List<GuardModel> defenders) {
        this.defenders = defenders;
    }
}
