/*
 * Posts a block or unblock for one user and shows a progress dialog while the request is pending,
 * which doAfter dismisses. Any BaseActivity can drive it. When that activity is a
 * BlackListActivity, success restarts its refresh so the list reflects the change.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.BlackListActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class BlockUserTask extends BaseTask {

    private BaseActivity activity;

    public BlockUserTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestBlockUser(long userId, int black) {
        putParam(ApiUrls.getCommonParams());
        putParam("tuid", String.valueOf(userId));
        // black is sent as its integer value, unchanged; this class gives it no meaning.
        putParam("black", String.valueOf(black));
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.blackOperateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // Other activities only get the toast; the list refresh applies only to BlackListActivity.
        if (activity instanceof BlackListActivity) {
            ((BlackListActivity) activity).beginRefreshing();
        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult defaultResult() {
        return null;
    }
}
