/*
 * Creates a room: createRoom posts the filtered name and the tag id to the group-create URL behind
 * a progress dialog. On success it records the new group id on the current user, enters that room
 * with an empty password and finishes the calling activity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class CreateRoomTask extends BaseTask {

    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public CreateRoomTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void createRoom(String roomName, int tagId){
        putParam(ApiUrls.getCommonParams());
        putParam("name", StringUtil.contentFilter(roomName));
        putParam("tagId", tagId +"");
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupCreateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
        // If parsing gives null, none of the steps below run.
        GroupModel groupModel = JsonUtil.Json2T(result.getData().toString(), GroupModel.class);
        if(groupModel != null) {
            AppGlobals.getCurrentUser().setGroupId(groupModel.getGroupId());
            // An empty string is passed in the password position, the same position that
            // EnterRoomTask fills with the password the user typed.
            MCApplication.getInstance().enterRoom(activity, groupModel.getGroupId(),"");
            activity.finish();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
        // Failure is the only path in this task that dismisses the dialog, because doAfter is
        // empty.
        activity.dismissProgressDialog();
    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
