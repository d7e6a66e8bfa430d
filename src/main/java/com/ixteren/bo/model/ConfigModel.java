/*
 * Wraps an UpdateModel as the update part of a configuration bean.
 */
package com.ixteren.bo.model;

public class ConfigModel {
    private UpdateModel update;

    public UpdateModel getUpdate() {
        return update;
    }

    public void setUpdate(UpdateModel update) {
        this.update = update;
    }
}
