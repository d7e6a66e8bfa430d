/*
 * Reports a room. reportUser posts the group id and a reason under a progress dialog. A success
 * shows the server tips and then a fixed success message, and a failure shows the error text.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class ReportUserTask extends BaseTask {
    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ReportUserTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 举报房间
     */
    public void reportUser(int groupId, String reason) {
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        // A null reason is sent as the text null, because it is concatenated with an empty string.
        putParam("reason", "" + reason);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupReportUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // This message follows any tips toast, so a success with non-blank tips shows two toasts
        // one after the other.
        activity.showCustomToast("举报成功");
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

    public ViewResult emptyResult() {
        return null;
    }
}
