/*
 * Describes one display tag by its id and name, with the background and font color strings used to
 * draw it. Per its field comment, colorType uses 0 for single and 1 for not single, but no value
 * is checked.
 */
package com.ixteren.bo.model;

import java.io.Serializable;

/**
 * All fields are primitives or Strings, so default Java serialization writes every one of them.
 */
public class FeatureTagDO implements Serializable {

    /**
     * Tag用于显示的背景色
     */
    private String backGroundColor;

    /**
     * 颜色类型。0单身，1非单身
     */
    private int colorType;
    /**
     * Tag用于显示的字体颜色
     */
    private String fontColor;
    /**
     * 主键id
     */
    private int tagId;
    /**
     * Tag名称
     */
    private String tagName;

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
