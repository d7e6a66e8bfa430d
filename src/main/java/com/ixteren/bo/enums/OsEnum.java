/*
 * Operating system codes stored as bytes 0 to 2, with 0 reserved for an unrecognized system.
 */
package com.ixteren.bo.enums;

public enum OsEnum {

    NOT_FOUND((byte) 0, "其它操作系统"),
    ANDROID((byte) 1, "安卓"),
    IOS((byte) 2, "IOS");

    private byte type;
    private String desc;

    private OsEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Returns null for codes outside 0 to 2, rather than NOT_FOUND.
     */
    public static OsEnum getType(byte type) {

        for (OsEnum at : OsEnum.values()) {
            if (type == at.type) {
                return at;
            }
        }
        return null;
    }


    /**
     * Returns true for 0, 1 and 2, so the NOT_FOUND code 0 also counts as valid.
     */
    public static boolean valid(byte type) {
        boolean has = false;
        for (OsEnum at : OsEnum.values()) {
            if (type == at.type) {
                return true;
            }
        }
        return has;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
