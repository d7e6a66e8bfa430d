/*
 * Pairs a UserModel with a list of VipPriceModel items; the list is stored and returned by
 * reference, so no copy guards it from outside changes.
 */
package com.ixteren.bo.model.vip;

import com.ixteren.bo.model.UserModel;

import java.util.List;

/**
 * vip价格列表
 */
public class VipListModel {

    private UserModel userModel;

    private List<VipPriceModel> chargeItemModelList;

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public List<VipPriceModel> getChargeItemModelList() {
        return chargeItemModelList;
    }

    public void setChargeItemModelList(List<VipPriceModel> chargeItemModelList) {
        this.chargeItemModelList = chargeItemModelList;
    }
}
