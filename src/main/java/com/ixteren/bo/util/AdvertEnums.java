/*
 * Maps each advert slot to the integer type code that AdvertUtil compares with
 * TypeAdvertsModel.getType().
 */
package com.ixteren.bo.util;

public enum AdvertEnums {
    UNDEFINED(-1), SCREEN(0), BANNER(1), INSTALL(2), MESSAGE(3), LIST(4), FEED(5), LOGOUT(6),POPUP(7);
    public int type;

    private AdvertEnums(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
