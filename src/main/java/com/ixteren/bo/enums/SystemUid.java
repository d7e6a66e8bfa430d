/*
 * Reserved system sender ids 1 to 3, stored as longs, each with a display nick.
 */
package com.ixteren.bo.enums;

/**
 * 系统消息id
 */
public enum SystemUid {

    // 系统消息
    SYSTEM(1,"晨光团队"),
    // 动态消息
    DYNAMIC(2,"动态消息"),
    // 点对点消息
    P2P(3,"点对点消息");

    private long userId;

    private String nick;

    private SystemUid(long userId,String nick){
        this.userId = userId;
        this.nick = nick;
    }

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Comparing primitive longs with == is exact; any id other than 1, 2 or 3 returns null.
     */
    public static SystemUid getSystem(long userId){

        for(SystemUid su:SystemUid.values()){
            if(su.getUserId() == userId){
                return su;
            }
        }

        return null;
    }


}
