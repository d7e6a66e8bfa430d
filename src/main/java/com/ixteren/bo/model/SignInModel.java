/*
 * Result of a daily sign-in: the streak length, the gold granted, a bonus marker, a message to
 * show and a task id. gold and signGoldAdded are stored separately, so nothing here adds a bonus
 * to the base amount; gold holds whatever the filler set.
 */
package com.ixteren.bo.model;

/**
 * 签到model
 */
public class SignInModel {

    /**
     * 连续签到天数
     */
    private int count;

    private int gold;

    /**
     * 1:vip加成
     */
    private int signGoldAdded;

    private String signMessage;

    private int taskId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getSignGoldAdded() {
        return signGoldAdded;
    }

    public void setSignGoldAdded(int signGoldAdded) {
        this.signGoldAdded = signGoldAdded;
    }

    public String getSignMessage() {
        return signMessage;
    }

    public void setSignMessage(String signMessage) {
        this.signMessage = signMessage;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
