/*
 * Posts a group id to the group-invite URL behind a progress dialog and reports the outcome only
 * as a toast; the response data is never read. doAfter dismisses the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class RoomDetailTask extends BaseTask {

    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomDetailTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadDetail(int groupId){
        putParam(ApiUrls.getCommonParams());
        // Apart from the common parameters, the group id, sent as decimal text, is the only field.
        putParam("groupId", "" + groupId);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupInviteUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if(!StringUtil.isBlank(msg)) {
            // On success a blank message shows no toast, while doFail shows msg in every case.
            activity.showCustomToast(msg);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
