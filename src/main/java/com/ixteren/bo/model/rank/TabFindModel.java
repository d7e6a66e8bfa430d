/*
 * Holds data for one discovery-tab response: two RankUserModel lists, one IntraCityModel list and
 * three int counts. The three list fields have package-private access, so other classes in this
 * package can reach them without the getters, while the counts are private and read 0 until set.
 */
package com.ixteren.bo.model.rank;

import com.ixteren.bo.model.IntraCityModel;

import java.util.List;

/**
 * 发现页数据 模型
 */
public class TabFindModel {
    /**
     * Stays null until setCharms is called, so a reader must treat a null list and an empty list
     * as separate states.
     */
    List<RankUserModel> charms;
    List<RankUserModel> wealths;
    List<IntraCityModel> nears;
    private int unReadDynamicNumber;// 未读取的动态数量
    private int peopleCount;
    private int roomCount;

    public List<RankUserModel> getCharms() {
        return charms;
    }

    public void setCharms(List<RankUserModel> charms) {
        this.charms = charms;
    }

    public List<RankUserModel> getWealths() {
        return wealths;
    }

    public void setWealths(List<RankUserModel> wealths) {
        this.wealths = wealths;
    }

    public List<IntraCityModel> getNears() {
        return nears;
    }

    public void setNears(List<IntraCityModel> nears) {
        this.nears = nears;
    }

    public int getUnReadDynamicNumber() {
        return unReadDynamicNumber;
    }

    public void setUnReadDynamicNumber(int unReadDynamicNumber) {
        this.unReadDynamicNumber = unReadDynamicNumber;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
