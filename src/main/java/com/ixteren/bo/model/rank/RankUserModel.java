/*
 * One row of a ranking list: the user's id, nickname, avatar, sex, birth and grade, plus value and
 * flowers. The profile fields are copied flat rather than nested in a UserModel, as in
 * IntraCityModel. value is a long and flowers an int; this class uses neither for ordering, so the
 * list order comes from whoever builds it.
 */
package com.ixteren.bo.model.rank;

/**
 * 榜单用户
 */
public class RankUserModel {

    private long userId;

    private String nick;

    private String face;

    private int sex;

    private long birth;

    private int grade;

    private long value;

    private int flowers;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }
}
