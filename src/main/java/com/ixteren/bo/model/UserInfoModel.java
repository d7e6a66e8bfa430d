/*
 * Carries a user's profile: id, nick and face images, sex, city, birth, grade, wealth, charm,
 * follow count and relation codes, online state, signature and voice record, plus level and vip
 * submodels. Several coded fields are bytes whose meanings come only from their field comments,
 * and some flags are booleans although their comments describe 0/1 codes. Each field has its own
 * setter, and nothing keeps related fields such as face and hasFace consistent.
 */
package com.ixteren.bo.model;

import com.ixteren.bo.model.level.LevelPrivilegeModel;
import com.ixteren.bo.model.vip.VipModel;

/**
 *
 * 用户信息model
 */
public class UserInfoModel {
    /**
     * 用户ID
     */
	private long userId;

    /**
     * 语音聊天费用
     */
	private int fee;

    /**
     * 语音String URL
     */
	private String soundRecord;

    /**
     * 语音时长
     */
	private int soundRecordTime;

    /**
     * 真实头像
     */
	private String realFace;

    /**
     * 昵称
     */
	private String nick;

    /**
     * 头像
     */
	private String face;

    /**
     * 性别：0未知，1男，2女
     */
	private byte sex;

    /**
     * 城市
     */
	private String city;

    /**
     * 是否真实头像
     */
	private boolean real;

    /**
     * 等级
     */
	private int grade;

    /**
     * 生日
     */
	private long birth;

    /**
     * 关注人数
     */
	private int follows;

    /**
     * 财富
     */
	private long wealth;

    /**
     * 魅力
     */
	private long charm;

    /**
     * 0:不在线1:在线
     */
	private boolean online;

    /**
     * 0:未关注 1:已关注
     */
	private boolean hasFollow;

    /**
     * 签名 个性签名
     */
	private String sign;

    /**
     * 当前状态 0:不可见 1:在线 2:忙碌 3:离开
     */
	private byte state;

    /**
     * 分组 0 无分组 1:我的好友 2:我关注的人 3:在我关注的人中
     */
	private long groupId;
    /**
     * 用户关系
     */
    private byte mode;
    /**
     * 有无头像 0:没有 1:有
     */
    private byte hasFace;

    /**
     * 用户等级信息
     */
    private LevelPrivilegeModel levelPrivilegeModel;
    
    /**
     * Nothing in this class increments or compares this version counter.
     */
    private int syncVersion;
    
    /**
     * vip信息
     */
    private VipModel vipModel;


    public VipModel getVipModel() {
        return vipModel;
    }

    public void setVipModel(VipModel vipModel) {
        this.vipModel = vipModel;
    }

    /**
     * 0 means no face and 1 means a face, per the field comment; this is stored apart from face,
     * so a non-null face with hasFace 0 is not prevented.
     */
    public byte getHasFace() {
        return hasFace;
    }

    public void setHasFace(byte hasFace) {
        this.hasFace = hasFace;
    }

    /**
     * A byte relation code whose values are not listed in this class.
     */
    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public int getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(int syncVersion) {
        this.syncVersion = syncVersion;
    }

    public int getSoundRecordTime() {
        return soundRecordTime;
    }

    public void setSoundRecordTime(int soundRecordTime) {
        this.soundRecordTime = soundRecordTime;
    }

    public String getRealFace() {
        return realFace;
    }

    public void setRealFace(String realFace) {
        this.realFace = realFace;
    }

    public String getSoundRecord() {
        return soundRecord;
    }

    public void setSoundRecord(String soundRecord) {
        this.soundRecord = soundRecord;
    }

    /**
     * Voice-chat fee as an int; no range is checked, so a negative value is stored as given.
     */
    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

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

    /**
     * 0 is unknown, 1 male and 2 female; any other byte value is also accepted.
     */
    public byte getSex() {
        return sex;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    /**
     * Null until setLevelPrivilegeModel is called.
     */
    public LevelPrivilegeModel getLevelPrivilegeModel() {
        return levelPrivilegeModel;
    }

    public void setLevelPrivilegeModel(LevelPrivilegeModel levelPrivilegeModel) {
        this.levelPrivilegeModel = levelPrivilegeModel;
    }

    /**
     * The realFace string is held separately and plays no part in this flag.
     */
    public boolean isReal() {
        return this.real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public long getCharm() {
        return charm;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    /**
     * A boolean, though its field comment lists 0 and 1: false stands for 0 (offline) and true for
     * 1 (online).
     */
    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online){
        this.online = online;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    /**
     * 0 is invisible, 1 online, 2 busy and 3 away; this is held apart from the online boolean, so
     * both must be set to agree.
     */
    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
