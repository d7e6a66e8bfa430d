/*
 * Places a user on a seat for the room owner. hugUser posts the room, the target user and the seat
 * index under a progress dialog, and a successful reply closes the calling screen.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.HugUserActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class HugUserTask extends BaseTask {
    private HugUserActivity activity;
    private int index;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public HugUserTask(HugUserActivity activity) {
        this.activity = activity;
    }

    /**
     * 房主抱麦
     */
    public void hugUser(int groupId, int index, long uid) {
        // The parameters are added in the order common, groupId, tuid, index, and only then is the
        // dialog shown and the POST sent.
        this.index = index;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        putParam("tuid", "" + uid);
        putParam("index", "" + index);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.seatHoldUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // The screen closes on every success, after the optional tips toast.
        activity.finish();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        // The dialog opened in hugUser is dismissed here, not in doSuccess or doFail.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
    }

    public ViewResult emptyResult() {
        return null;
    }
}
