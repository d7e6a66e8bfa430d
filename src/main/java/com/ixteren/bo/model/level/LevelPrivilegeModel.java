/*
 * Serializable bean that pairs a numeric level with the display codes and ratio values granted at
 * that level. It holds no logic: each field is private and is read or written only through its
 * getter and setter pair, with no validation, so callers decide what range the ratios take. The
 * six String codes and three Double ratios stay null until set, while level starts at 0.
 */
package com.ixteren.bo.model.level;

import java.io.Serializable;

/**
 * 等级对应特权
 */
public class LevelPrivilegeModel implements Serializable {

    /**
     * The level these privileges belong to; as a primitive int it reads 0 on an instance whose
     * setLevel was never called, not null.
     */
    private int level;

    /**
     * 等级标志对应代码
     */
    private String levelFlagCode;

    /**
     *  声波对应代码
     */
    private String soundWaveCode;

    /**
     *  通话背景对应代码
     */
    private String callBackgroundCode;

    /**
     *  房间字体颜色对应编码
     */
    private String roomFontColorCode;

    /**
     *  动态热度对应编码
     */
    private String dynamicHotCode;

    /**
     *  公屏气泡对应编码
     */
    private String bubbleCode;

    /**
     *  签到F豆对应比例
     */
    private Double signGoldProportion;

    /**
     * 提现手续费 折扣比例
     */
    private Double withdrawProportion;

    /**
     *  商城，商品折扣比例
     */
    private Double discountProportion;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelFlagCode() {
        return levelFlagCode;
    }

    public void setLevelFlagCode(String levelFlagCode) {
        this.levelFlagCode = levelFlagCode;
    }

    public String getSoundWaveCode() {
        return soundWaveCode;
    }

    public void setSoundWaveCode(String soundWaveCode) {
        this.soundWaveCode = soundWaveCode;
    }

    public String getCallBackgroundCode() {
        return callBackgroundCode;
    }

    public void setCallBackgroundCode(String callBackgroundCode) {
        this.callBackgroundCode = callBackgroundCode;
    }

    public String getRoomFontColorCode() {
        return roomFontColorCode;
    }

    public void setRoomFontColorCode(String roomFontColorCode) {
        this.roomFontColorCode = roomFontColorCode;
    }

    public String getDynamicHotCode() {
        return dynamicHotCode;
    }

    public void setDynamicHotCode(String dynamicHotCode) {
        this.dynamicHotCode = dynamicHotCode;
    }

    public String getBubbleCode() {
        return bubbleCode;
    }

    public void setBubbleCode(String bubbleCode) {
        this.bubbleCode = bubbleCode;
    }

    /**
     * Returns null if no value was set, because the field is a boxed Double; unboxing that result
     * into a double in caller arithmetic would throw NullPointerException.
     */
    public Double getSignGoldProportion() {
        return signGoldProportion;
    }

    /**
     * Stores whatever is passed, including null or a negative value, with no range check.
     */
    public void setSignGoldProportion(Double signGoldProportion) {
        this.signGoldProportion = signGoldProportion;
    }

    public Double getWithdrawProportion() {
        return withdrawProportion;
    }

    public void setWithdrawProportion(Double withdrawProportion) {
        this.withdrawProportion = withdrawProportion;
    }

    public Double getDiscountProportion() {
        return discountProportion;
    }

    /**
     * Same contract as the other two ratio setters: null is accepted and kept, and nothing bounds
     * the value.
     */
    public void setDiscountProportion(Double discountProportion) {
        this.discountProportion = discountProportion;
    }
}
