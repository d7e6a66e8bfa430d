/*
 * Holds a list of TypeAdvertsModel entries; the setter keeps the given list reference, and the
 * getter returns that same reference.
 */
package com.ixteren.bo.model;

import java.util.List;

public class DataModel {
    private List<TypeAdvertsModel> typeAdverts;

    public List<TypeAdvertsModel> getTypeAdverts() {
        return typeAdverts;
    }

    public void setTypeAdverts(List<TypeAdvertsModel> typeAdverts) {
        this.typeAdverts = typeAdverts;
    }
}
