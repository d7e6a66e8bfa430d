/*
 * Uses a prop in a room. buyProp opens a progress dialog on the view's activity and posts the room
 * and prop ids. A rejected result or a failure is shown as a toast, and doAfter closes the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.dialog.room.RoomPropView;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class BuyPropTask extends BaseTask {
    private BaseActivity activity;
    private RoomPropView view;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    /**
     * The activity is read from the view once, here, so the view must already return its hosting
     * activity when the task is built.
     */
    public BuyPropTask(RoomPropView view) {
        activity = view.getActivity();
        this.view = view;
    }

    /**
     * 使用道具
     */
    public void buyProp(long roomId, int propId) {
        activity.showProgressDialog(activity);
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", roomId + "");
        putParam("id", propId + "");
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupPropUseUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!result.isOk()) {
            // A result that is not ok shows the server's own tips, or the fixed retry text when
            // those are blank. An ok result shows nothing.
            String hintText = StringUtil.isNotBlank(result.getTips()) ? result.getTips() : "请求异常，请重试";
            activity.showCustomToast(hintText);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // Concatenating with an empty string turns a null msg into the text null instead of
        // passing null to the toast.
        activity.showCustomToast(msg + "");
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
