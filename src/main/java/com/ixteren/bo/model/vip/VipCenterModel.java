/*
 * Bundles a UserModel with two URL strings, a banner and a description link, for one vip center
 * response; a plain bean with no checks or defaults, so unset fields stay null.
 */
package com.ixteren.bo.model.vip;

import com.ixteren.bo.model.UserModel;

/**
 * vip中心
 */
public class VipCenterModel {

    private UserModel userModel;

    private String vipBannerUrl;

    private String vipDescUrl;

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public String getVipBannerUrl() {
        return vipBannerUrl;
    }

    public void setVipBannerUrl(String vipBannerUrl) {
        this.vipBannerUrl = vipBannerUrl;
    }

    public String getVipDescUrl() {
        return vipDescUrl;
    }

    public void setVipDescUrl(String vipDescUrl) {
        this.vipDescUrl = vipDescUrl;
    }
}
