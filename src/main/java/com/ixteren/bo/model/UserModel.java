/*
 * Serializable per-user record holding identity and session strings, profile text, numeric
 * counters such as wealth, charm, exp and grade, presence and relation flags, and nested VipModel
 * and LevelPrivilegeModel objects. Nearly every member is a bare getter and setter over one field
 * with no checks, so values are stored exactly as given. The only logic is cloneUser, which builds
 * a new instance by copying each field through those accessors. Java serialization of an instance
 * also needs any non-null nested object and list element to be serializable, or it throws
 * NotSerializableException.
 */
package com.ixteren.bo.model;

import com.ixteren.bo.dao.orm.annotation.Id;
import com.ixteren.bo.dao.orm.annotation.Table;
import com.ixteren.bo.model.level.LevelPrivilegeModel;
import com.ixteren.bo.model.vip.VipModel;

import java.io.Serializable;
import java.util.List;

@Table("user")
public class UserModel implements Serializable {

    @Id
    int _id;

    //用户id
    private long userId;
    //用户令牌
    private String token;
    //IM标识
    private String usersig;
    /**
     * Plain count with no bounds; setFollows stores negative values as given, and nothing here
     * keeps it in step with hasFollow.
     */
    private int follows;

    public VipModel getVipModel() {
        return vipModel;
    }

    public void setVipModel(VipModel vipModel) {
        this.vipModel = vipModel;
    }

    public LevelPrivilegeModel getLevelPrivilegeModel() {
        return levelPrivilegeModel;
    }

    public void setLevelPrivilegeModel(LevelPrivilegeModel levelPrivilegeModel) {
        this.levelPrivilegeModel = levelPrivilegeModel;
    }

    /**
     * Both nested models start as null and stay so until set; cloneUser hands the same instances
     * to the copy rather than duplicating them.
     */
    private LevelPrivilegeModel levelPrivilegeModel;
    private VipModel vipModel;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    private long ctime;

    public int getChatting() {
        return chatting;
    }

    public void setChatting(int chatting) {
        this.chatting = chatting;
    }

    private int chatting;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    /**
     * Score is held as text, not a number, so no arithmetic or range check applies; a copy shares
     * the same immutable String.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    // 评分
    private String score;
    public List<FeatureTagDO> getAppraisalTags() {
        return appraisalTags;
    }

    public void setAppraisalTags(List<FeatureTagDO> appraisalTags) {
        this.appraisalTags = appraisalTags;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getNewFlag() {
        return newFlag;
    }

    /**
     * Unboxes flag into the int field, so passing a null Integer throws NullPointerException; a
     * call with a plain int never reaches this overload because setNewFlag(int) matches it
     * exactly.
     */
    public void setNewFlag(Integer flag) {
        this.newFlag = flag;
    }

    private String eventDesc;

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    private List<FeatureTagDO> appraisalTags;

    private int newFlag;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    private boolean online;
    //是否是自己
    boolean isMe;
    private int groupId;
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    private boolean hasFollow;


    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public long getUserId() {
        return userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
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
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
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
    public long getExp() {
        return exp;
    }
    public void setExp(long exp) {
        this.exp = exp;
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
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getSyncVersion() {
        return syncVersion;
    }
    public void setSyncVersion(String syncVersion) {
        this.syncVersion = syncVersion;
    }
    public boolean isMe() {
        return isMe;
    }
    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public String getSoundRecord() {
        return soundRecord;
    }

    public void setSoundRecord(String soundRecord) {
        this.soundRecord = soundRecord;
    }

    public long getSoundRecordTime() {
        return soundRecordTime;
    }

    public void setSoundRecordTime(long soundRecordTime) {
        this.soundRecordTime = soundRecordTime;
    }

    /**
     * wealth, charm and exp are long while grade and sex are int; none of their setters check
     * ranges, so negative or out-of-range values are stored unchanged.
     */
    private long wealth; //财富值
    private long charm; //魅力值


    private long exp; //经验值
    private int grade = 0; //等级
    private long birth; //生日
    private String city;



    private int state;
    //用户头像
    private String face;
    //昵称
    private String nick;
    //个性说明
    private String sign;
    //性别
    private int sex;
    //资料版本号
    private String syncVersion;


    private String soundRecord; // 用户语音

    private long soundRecordTime;

    private int fee;

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    private boolean real; // true 已真人认证

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Shallow copy: creates a fresh UserModel and copies every field except _id through its getter
     * and setter. Lists and nested models are shared, so adding a tag to the copy's appraisalTags
     * also changes the source's list, and changes to the shared VipModel show in both. A null user
     * throws NullPointerException at the first getter call.
     */
    public static UserModel cloneUser(UserModel user){
        UserModel userModel = new UserModel();
        userModel.setFollows(user.getFollows());
        userModel.setCity(user.getCity());
        userModel.setBirth(user.getBirth());
        userModel.setGrade(user.getGrade());
        userModel.setExp(user.getExp());
        userModel.setCharm(user.getCharm());
        userModel.setWealth(user.getWealth());
        userModel.setSex(user.getSex());
        userModel.setSign(user.getSign());
        userModel.setFace(user.getFace());
        userModel.setNick(user.getNick());
        userModel.setToken(user.getToken());
        userModel.setUserId(user.getUserId());
        userModel.setUsersig(user.getUsersig());
        userModel.setGroupId(user.getGroupId());
        userModel.setIsMe(user.isMe());
        userModel.setHasFollow(user.isHasFollow());
        userModel.setSyncVersion(user.getSyncVersion());
        userModel.setOnline(user.isOnline());
        userModel.setScore(user.getScore());
        userModel.setAppraisalTags(user.getAppraisalTags());
        // getNewFlag() returns int, so this call binds to setNewFlag(int) and never goes through
        // the Integer overload or any unboxing.
        userModel.setNewFlag(user.getNewFlag());
        userModel.setEventDesc(user.getEventDesc());
        userModel.setMode(user.getMode());
        userModel.setChatting(user.getChatting());
        userModel.setCtime(user.getCtime());
        userModel.setFee(user.getFee());
        userModel.setReal(user.isReal());
        userModel.setState(user.getState());
        userModel.setSoundRecord(user.getSoundRecord());
        userModel.setSoundRecordTime(user.getSoundRecordTime());
        userModel.setVipModel(user.getVipModel());
        userModel.setLevelPrivilegeModel(user.getLevelPrivilegeModel());
        return userModel;
    }
}
