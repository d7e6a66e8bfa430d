/*
 * Group member roles, which can be looked up by type number or by role text; UNDEFINED is returned
 * when a lookup finds nothing.
 */
package com.ixteren.bo.enums;

import com.ixteren.bo.util.StringUtil;

/**
 * 群成员类型
 */
public enum GroupMemberType {
	
	// 未找到时的默认值
	UNDEFINED(0,"不明身份"),
	
	CREATOR(1,"房主"),
	
	ADMIN(2,"管理员"),
	
	MEMBER(3,"普通成员");
	
	
	private int type;
	
	private String role;
	
	GroupMemberType(int type,String role){
		this.type = type;
		this.role = role;
	}
	
	/**
	 * Type 0 and any unknown type both return UNDEFINED, never null.
	 */
	public static GroupMemberType getGroupMemberByType(int type){
		for(GroupMemberType gmt:values()){
			if(gmt.getType() == type){
				return gmt;
			}
		}
		return UNDEFINED;
	}
	
	public static GroupMemberType getGroupMemberByRole(String role){
		
		for(GroupMemberType gmt:values()){
			// A role that StringUtil.isBlank reports as blank matches no constant, so the result
			// is UNDEFINED.
			if(!StringUtil.isBlank(role) && gmt.getRole().equals(role)){
				return gmt;
			}
		}
		return UNDEFINED;
	}

	public int getType() {
		return type;
	}

	public String getRole() {
		return role;
	}
}
