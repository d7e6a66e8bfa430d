/*
 * Groups the adverts for one placement: an int type code and the list of AdvertsModel entries
 * shown there. The list stays null until set.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * 某一位置的广告
 */
public class TypeAdvertsModel {

    /**
     * {@link com.ixteren.bo.util.AdvertEnums}
     */
    private int type;

    private List<AdvertsModel> adverts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AdvertsModel> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<AdvertsModel> adverts) {
        this.adverts = adverts;
    }
}
