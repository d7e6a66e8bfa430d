/*
 * Serializable description of one level tier: page headings, plain and special text, an image
 * address and a name, an int code type, three ints that tie the tier to other levels, and three
 * ratio values. It only stores values through getter and setter pairs, without checks. Its ratios
 * are primitive doubles, so an unset ratio reads as 0.0 rather than null, unlike
 * LevelPrivilegeModel, where the same three ratios are boxed Double.
 */
package com.ixteren.bo.model.level;

import java.io.Serializable;

/**
 * UserLevelModel keeps a list of these next to its list of SimpleLevelModel thresholds.
 */
public class LevelTypeModel implements Serializable {

    /**
     * 页面等级头名称
     */
    private String pageHeadName;

    /**
     * 页面等级副头名称
     */
    private String secondHeadName;

    /**
     * 文字描述
     */
    private String normalContent;

    /**
     * 特惠说明
     */
    private String specialContent;

    /**
     * 图片
     */
    private String imgUrl;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码类型
     */
    private int codeType;

    /**
     * 下一级要求达到的等级编码
     */
    private int nextLevel;

    /**
     * 保等级
     */
    private int hold;

    /**
     * 解锁等级
     */
    private int unLockLevel;

    /**
     * 签到赠送狗粮比例
     */
    private double signGoldProportion;

    /**
     * 提现免手续费比例
     */
    private double withdrawProportion;

    /**
     * 商城 商品打折比例
     */
    private double discountProportion;

    public String getPageHeadName() {
        return pageHeadName;
    }

    public void setPageHeadName(String pageHeadName) {
        this.pageHeadName = pageHeadName;
    }

    public String getSecondHeadName() {
        return secondHeadName;
    }

    public void setSecondHeadName(String secondHeadName) {
        this.secondHeadName = secondHeadName;
    }

    public String getNormalContent() {
        return normalContent;
    }

    public void setNormalContent(String normalContent) {
        this.normalContent = normalContent;
    }

    public String getSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(String specialContent) {
        this.specialContent = specialContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * Returns 0 when never set, so a caller cannot tell an unset value from a real level code of
     * 0.
     */
    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    /**
     * Like nextLevel and hold, this is a bare int with no link to any level list; consistency with
     * other tiers is left to whoever fills the model.
     */
    public int getUnLockLevel() {
        return unLockLevel;
    }

    public void setUnLockLevel(int unLockLevel) {
        this.unLockLevel = unLockLevel;
    }

    /**
     * Primitive return, so it is never null and reads 0.0 until a value is set.
     */
    public double getSignGoldProportion() {
        return signGoldProportion;
    }

    public void setSignGoldProportion(double signGoldProportion) {
        this.signGoldProportion = signGoldProportion;
    }

    public double getWithdrawProportion() {
        return withdrawProportion;
    }

    public void setWithdrawProportion(double withdrawProportion) {
        this.withdrawProportion = withdrawProportion;
    }

    public double getDiscountProportion() {
        return discountProportion;
    }

    public void setDiscountProportion(double discountProportion) {
        this.discountProportion = discountProportion;
    }
}
