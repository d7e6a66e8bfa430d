/*
 * Prop items keyed by integer id 0 to 6, where 0 is UNDEFINED.
 */
package com.ixteren.bo.enums;

/**
 * 道具id
 */
public enum PropEnum {

    UNDEFINED(0,"未定义"),
    LIGHT(1,"亮灯"),
    DICE(2,"骰子"),
    MORRA(3,"猜拳"),
    COIN(4,"硬币"),
    DRAW(5,"抽签"),
    POKER(6,"扑克牌");

    private int id;
    private String desc;

    PropEnum(int id,String desc){
        this.id = id;
        this.desc = desc;
    }

    /** 通过道具id查找道具内容 */
    public static PropEnum getPropById(int propId){
        // An unknown id and id 0 both resolve to UNDEFINED, so callers never get null.
        for(PropEnum prep : PropEnum.values()){
            if(propId == prep.getId()){
                return prep;
            }
        }
        return PropEnum.UNDEFINED;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

}
