/*
 * Sends one gift to a user with a POST and shows a progress dialog on the GiftActivity, which
 * doAfter dismisses. sendGift records the coin price so that doSuccess can subtract it from
 * AppGlobals.lastActiveTime and then refresh the activity through showCoin.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.GiftActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class GiftSendTask2 extends BaseTask {

    private GiftActivity activity;
    /**
     * The price of the gift being sent, kept from sendGift until doSuccess; a second sendGift on
     * the same instance overwrites it.
     */
    private long coinCost;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public GiftSendTask2(GiftActivity activity) {
        this.activity = activity;
    }

    public void sendGift(long userId, long giftId, long coin) {
        coinCost = coin;
        putParam(ApiUrls.getCommonParams());
        putParam("tuid", "" + userId);
        putParam("gid", "" + giftId);
        // This task always sends scene as "1".
        putParam("scene", "1");
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.giftSendToUserUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        if (StringUtil.isNotBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }
        // Example: a stored value of 50 and a cost of 80 gives -30, which the next check resets to
        // 0, so the stored value never drops below zero.
        AppGlobals.lastActiveTime -= coinCost;
        if (AppGlobals.lastActiveTime < 0) {
            AppGlobals.lastActiveTime = 0;
        }
        activity.showCoin();
    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        activity.showCustomToast(resultMsg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult buildEntity() {
        return null;
    }

}
