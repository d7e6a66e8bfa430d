/*
 * Grants or removes room admin rights for a user. setAdmin keeps the state and posts the group,
 * target user and state under a progress dialog. doSuccess chooses its follow-up from that stored
 * state and the concrete type of the host activity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RoomSetAdminActivity;
import com.ixteren.bo.activity.RoomSetAdminListActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class SetAdminTask extends BaseTask {
    private BaseActivity activity;
    /**
     * This is the state from the last setAdmin call, and it is read in doSuccess to pick between
     * closing and refreshing.
     */
    private int state;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public SetAdminTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置管理员
     */
    public void setAdmin(int groupId, long uid, int state) {
        this.state = state;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        putParam("tuid", "" + uid);
        putParam("state", "" + state);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupAdminUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // For state 1 only a RoomSetAdminListActivity host is closed, and for any other state only
        // a RoomSetAdminActivity host refreshes. For example, state 0 from RoomSetAdminActivity
        // calls refreshAdminState, while state 1 from that same screen shows only the toast.
        if (state == 1) {// 设置管理员
            if (activity instanceof RoomSetAdminListActivity) {
                activity.finish();
            }
        }
        else {
            if (activity instanceof RoomSetAdminActivity) {
                RoomSetAdminActivity tmpActivity = (RoomSetAdminActivity) activity;
                tmpActivity.refreshAdminState();

            }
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
        // doLogin logs the user out through the host activity.
        activity.logout();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
