/*
 * Seat and admin management events, keyed by integer type 1 to 4, each with a description.
 */
package com.ixteren.bo.enums;

public enum ChatManageType {

	// 用户被踢出座位
	SEAT_KICK(1,"用户被踢出座位"),
	// 用户被包上座位
	SEAT_HOLD(2,"用户被包上座位"),
	// 用户被取消管理员
	ADMIN_KICK(3,"用户被取消管理员"),
	// 用户被设置为管理员
	ADMIN_HOLD(4,"用户被设置为管理员");

	private int type;
	private String desc;

	ChatManageType(int type,String desc){
		this.type = type;
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns null for any type outside 1 to 4.
	 */
	public static ChatManageType getType(int type){
		for(ChatManageType ct:values()){
			if(ct.getType() == type){
				return ct;
			}
		}
		return null;
	}

	public String getDesc() {
		return desc;
	}


}
