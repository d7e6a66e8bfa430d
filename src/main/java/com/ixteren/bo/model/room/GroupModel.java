/*
 * Describes a room: its int id, the owner's user id, name, topic, description, online count, a
 * lock flag and its tags. lock is an int, not a boolean, and only the value 1 is given a meaning,
 * so testing lock == 1 matches that rule. tagModels stays null until set, so readers must check it
 * before iterating.
 */
package com.ixteren.bo.model.room;

import com.ixteren.bo.model.TagModel;

import java.util.List;

/**
 * 房间信息
 */
public class GroupModel {

    private int groupId;

    /**
     * 房主
     */
    private long userId;

    /**
     * name, topic and describe are three separate strings, with no length limit or null check in
     * this class.
     */
    private String name;

    private String topic;

    private String describe;

    /**
     * 在线人数
     */
    private int persons;

    /**
     * 1:加锁
     */
    private int lock;

    private List<TagModel> tagModels;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPersons() {
        return persons;
    }

    public void setPersons(int persons) {
        this.persons = persons;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public List<TagModel> getTagModels() {
        return tagModels;
    }

    public void setTagModels(List<TagModel> tagModels) {
        this.tagModels = tagModels;
    }
}
