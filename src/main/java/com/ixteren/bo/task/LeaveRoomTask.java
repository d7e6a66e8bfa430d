/*
 * Posts a group id with a fixed id of 2 to the group multi-prop use URL behind a progress dialog,
 * showing any server message as a toast on success or failure. doAfter dismisses the dialog, and
 * doLogin logs the activity out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class LeaveRoomTask extends BaseTask {

    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public LeaveRoomTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void leaveRoom(long groupId){
        activity.showProgressDialog(activity);
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId + "");
        // The id value is always the literal 2; the caller supplies only the group id.
        putParam("id", "2");
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMultiPropUseUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if(!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        // The dialog is dismissed only here, so doSuccess and doFail leave it to this hook.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult getResult() {
        return null;
    }
}
