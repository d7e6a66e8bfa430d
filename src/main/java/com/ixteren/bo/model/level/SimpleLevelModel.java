/*
 * Plain pair of a level id and a minimum experience value; it is not Serializable, and both ints
 * read 0 until set.
 */
package com.ixteren.bo.model.level;

/**
 * 等级简单模型，没有老供特权
 */
public class SimpleLevelModel {
    /**
     * 具体等级
     */
    private int levelId;
    /**
     * 等级熟悉
     */
    private int minExp;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getMinExp() {
        return minExp;
    }

    public void setMinExp(int minExp) {
        this.minExp = minExp;
    }
}
