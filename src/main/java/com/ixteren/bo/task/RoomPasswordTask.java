/*
 * Stores a pending room id and password on the application, posts the group id to the group-logout
 * URL, and on success asks the application to leave the current room. Failures show a short system
 * Toast through the application context, since the task holds no activity.
 */
package com.ixteren.bo.task;

import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class RoomPasswordTask extends BaseTask {
    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomPasswordTask() {

    }

    public void setPassword(int groupId, int roomId, String password){
        // This is stored before the request is sent, so it is set whether or not the request
        // succeeds.
        MCApplication.getInstance().setPendingRoom(roomId, password);
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId + "");
        // Only the common parameters and the group id are sent; the room id and password stay on
        // the application side.
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupLogoutUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        MCApplication.getInstance().leaveRoom();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        Toast.makeText(MCApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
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
