/*
 * Gathers the data for the user's own tab: a guard list, remaining gold, a UserInfoModel, fee
 * options, a task notice, a face-recognition flag, the maximum voice fee and a vip info string.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 *
 * 我的Model
 */
public class TabMeModel {

    private List<GuardModel> defenders;

    private long leftGold;

    private UserInfoModel userInfo;

    /**
     * Fee options are Integer objects, so elements may be null; maxFee is a separate field and is
     * not derived from this list.
     */
    private List<Integer> fees;

    private String taskNotice;//任务提示

    /**
     * An int here, but UserInfoModel keeps its own byte hasFace; the two are set independently.
     */
    private int hasFace;//是否人脸识别

    private int maxFee;//最大语音价格

    private String vipInfo;


    public String getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public int getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(int maxFee) {
        this.maxFee = maxFee;
    }

    public int getHasFace() {
        return hasFace;
    }

    public void setHasFace(int hasFace) {
        this.hasFace = hasFace;
    }

    public String getTaskNotice() {
        return taskNotice;
    }

    public void setTaskNotice(String taskNotice) {
        this.taskNotice = taskNotice;
    }

    public List<Integer> getFees() {
        return fees;
    }

    public void setFees(List<Integer> fees) {
        this.fees = fees;
    }

    public List<GuardModel> getDefenders() {
        return defenders;
    }

    public void setDefenders(List<GuardModel> defenders) {
        this.defenders = defenders;
    }

    public long getLeftGold() {
        return leftGold;
    }

    public void setLeftGold(long leftGold) {
        this.leftGold = leftGold;
    }
}
