/*
 * Lists task kinds, each with an integer id and a display name, and getTask looks a constant up by
 * id. The ids fall in the 100s, 200s and 300s groups.
 */
package com.ixteren.bo.enums;

public enum TaskEnum {

    /**
     * 每日任务
     */
    DAILY_SIGN(101, "每日签到"),

    /**
     * 新手任务
     */
    UPLOAD_FACE(201, "首次上传头像"),
    UPLOAD_PHOTO(202, "首次上传个人照片"),
    EDIT_SIGN(203, "首次编辑个性签名"),
    TOP_UP(204, "首充大于90元"),
    QQ_SHARE(205, "QQ空间分享"),
    WX_SHARE(206, "微信好友分享"),
    WX_CIRCLE_SHARE(208, "微信朋友圈分享"),
    
  //女号新手任务
    UPLOAD_FACE_Female(300, "女用户首次上传头像"),
    UPLOAD_PHOTO_Female(301, "首次上传个人照片"),
    EDIT_SIGN_Female(302, "首次编辑个性签名"),
    EDIT_VOICE_SIGN_Female(303, "首次编辑语音签名"),
    QQ_SHARE_Female(304, "QQ空间分享"),
    WX_SHARE_Female(305, "微信好友分享"),
    WX_CIRCLE_SHARE_Female(306, "微信朋友圈分享");

    private int uid;
    private String name;

    /**
     * Compares against each constant's current uid and returns the first match, or null;
     * getTask(207) returns null because no constant uses 207.
     */
    public static TaskEnum getTask(int uid) {
        for (TaskEnum te : TaskEnum.values()) {
            if (te.getUid() == uid) {
                return te;
            }
        }

        return null;
    }

    TaskEnum(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Each enum constant is one shared instance, so this changes the id that every caller and
     * getTask see.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
