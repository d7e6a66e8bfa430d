/*
 * Per-user level summary that combines the current level and experience figures with vip fields
 * and two lists: SimpleLevelModel entries for experience thresholds and LevelTypeModel entries for
 * tier details. It computes nothing itself; nextExp, completeProportion and the descriptions are
 * stored exactly as a caller sets them, so keeping them consistent with presentExp and the lists
 * is the caller's job. Both lists stay null until set.
 */
package com.ixteren.bo.model.level;

import java.util.List;

/**
 * 用戶等级相关信息 给用户看的
 */
public class UserLevelModel {
    /**
     * 等级
     */
    private int level;
    /**
     * 现有经验
     */
    private double presentExp;
    /**
     * 满足下一个等级的最低经验
     */
    private double nextExp;
    /**
     * 完成进度
     */
    private double completeProportion;

    /**
     * vip
     */
    private int vip;

    /**
     * vip
     */
    private String vipDesc;

    /**
     * vip 加速
     */
    private String vipAccelerateDesc;

    /**
     * 存放等级升级的最小经验信息
     */
    private List<SimpleLevelModel> simpleLevelModelList;

    /**
     * 存放等级特权信息
     */
    private List<LevelTypeModel> levelTypeModels;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public String getVipAccelerateDesc() {
        return vipAccelerateDesc;
    }

    public void setVipAccelerateDesc(String vipAccelerateDesc) {
        this.vipAccelerateDesc = vipAccelerateDesc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getPresentExp() {
        return presentExp;
    }

    public void setPresentExp(double presentExp) {
        this.presentExp = presentExp;
    }

    public double getNextExp() {
        return nextExp;
    }

    public void setNextExp(double nextExp) {
        this.nextExp = nextExp;
    }

    /**
     * Holds whatever value the caller computed; no range such as 0 to 1 is enforced here.
     */
    public double getCompleteProportion() {
        return completeProportion;
    }

    public void setCompleteProportion(double completeProportion) {
        this.completeProportion = completeProportion;
    }

    /**
     * Returns the same List reference that was set, so changes made through it also change this
     * model.
     */
    public List<SimpleLevelModel> getSimpleLevelModelList() {
        return simpleLevelModelList;
    }

    public void setSimpleLevelModelList(List<SimpleLevelModel> simpleLevelModelList) {
        this.simpleLevelModelList = simpleLevelModelList;
    }

    public List<LevelTypeModel> getLevelTypeModels() {
        return levelTypeModels;
    }

    public void setLevelTypeModels(List<LevelTypeModel> levelTypeModels) {
        this.levelTypeModels = levelTypeModels;
    }
}
