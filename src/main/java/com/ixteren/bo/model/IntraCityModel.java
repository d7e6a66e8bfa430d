/*
 * Flat profile summary for a user in a same-city list: id, nickname, avatar, sex, birth, grade,
 * city and signature. Unlike classes that nest a UserModel, this bean copies each profile field
 * directly and has no UserModel field.
 */
package com.ixteren.bo.model;

/**
 * 同城用户
 */
public class IntraCityModel {

    private long userId;

    private String nick;

    private String face;

    private int sex;

    /**
     * Kept as a long, not a date type; this class neither converts it nor computes an age from it.
     */
    private long birth;

    private int grade;

    private String city;

    private String sign;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
