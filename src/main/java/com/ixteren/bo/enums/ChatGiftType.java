/*
 * Gift categories keyed by integer type 1 to 8, where types 5 to 8 are the separate E-class gifts.
 */
package com.ixteren.bo.enums;

/**
 * 礼物类型
 */
public enum ChatGiftType {
	
	//A类礼物
	GIFT_A(1,"A类礼物"),
	//B类礼物
	GIFT_B(2,"B类礼物"),
	//C类礼物
	GIFT_C(3,"C类礼物"),
	//D类礼物
	GIFT_D(4,"D类礼物"),
	
	//E类礼物
	//E类轮船
	GIFT_E_SHIP(5,"E类轮船"),
	//E类飞机
	GIFT_E_AIRFLY(6,"E类飞机"),
	//E类城堡
	GIFT_E_CASTLE(7,"E类城堡"),
	//E类天使
	GIFT_E_ANGLE(8,"E类天使");

	ChatGiftType(int type,String desc){
		this.type = type;
		this.desc = desc;
	}
	private int type;
	private String desc;

	public int getType(){
		return type;
	}
	
	/**
	 * A static overload of the instance getter that scans values() and returns null when no
	 * constant has the given type.
	 */
	public static ChatGiftType getType(int type){
		
		for(ChatGiftType cgt:values()){
			if(cgt.getType() == type){
				return cgt;
			}
		}
		
		return null;
	}

	public String getDesc() {
		return desc;
	}
}
