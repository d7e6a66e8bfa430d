/*
 * Describes one task in a task list: its id, display texts, a reward description, a completed
 * count, a second count field and a state code. The state is stored on its own, and no code here
 * derives it from the two counts, so whoever fills the bean sets each field separately.
 */
package com.ixteren.bo.model;

/**
 * 任务model
 */
public class MissionModel {

    /**
     * {@link com.ixteren.bo.enums.TaskEnum}
     */
    private int taskId;

    private String taskName;

    private String taskTip;

    /**
     * The reward is given as text, not a number, so it cannot be used for arithmetic without
     * parsing.
     */
    private String goldDesc;

    /**
     * 已完成次数
     */
    private int countDegree;

    private int count;

    /**
     * 0:去完成 1:领取奖励 2:已完成
     */
    private int state;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTip() {
        return taskTip;
    }

    public void setTaskTip(String taskTip) {
        this.taskTip = taskTip;
    }

    public String getGoldDesc() {
        return goldDesc;
    }

    public void setGoldDesc(String goldDesc) {
        this.goldDesc = goldDesc;
    }

    public int getCountDegree() {
        return countDegree;
    }

    public void setCountDegree(int countDegree) {
        this.countDegree = countDegree;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
