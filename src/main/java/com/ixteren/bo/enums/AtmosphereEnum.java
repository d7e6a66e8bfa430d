/*
 * Maps integer codes 1 to 5 to room atmosphere effects, each with a display description.
 */
package com.ixteren.bo.enums;

public enum AtmosphereEnum {

    LAUGH(1,"笑声"),
    APPLOUD(2,"掌声"),
    CHEER(3,"欢呼"),
    CATCALL(4,"嘘声"),
    MUSIC(5,"音乐");

    private int index;
    private String desc;

    AtmosphereEnum(int index,String desc){
        this.index = index;
        this.desc = desc;
    }

    /**
     * Does a linear scan over values(), and any code outside 1 to 5 returns null, so callers must
     * check the result.
     */
    public static AtmosphereEnum get(int index){
        for(AtmosphereEnum ta : AtmosphereEnum.values()){
            if(index == ta.index){
                return ta;
            }
        }
        return null;
    }

    public int getIndex(){
        return index;
    }

    public String getDesc(){
        return desc;
    }
}
