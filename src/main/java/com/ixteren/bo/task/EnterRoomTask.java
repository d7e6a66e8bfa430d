/*
 * Joins a room: enterRoom sends the group id and password to the group-join URL, and doSuccess
 * stores the returned room in AppGlobals.currentRoom. It then applies to join the matching IM
 * group if asked, and opens the chat through RoomManager. The groupId and needApply fields carry
 * the call's arguments into the later callbacks. When the server asks for a password, a
 * PasswordDialog restarts entry through MCApplication.enterRoom, while other failures, and rooms
 * lacking a group, go to showJoinError, which clears currentRoom.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RoomCreateActivity;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.dialog.password.PasswordDialog;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

/**
 * 房间获取成功后按需进行IM加群操作
 */

public class EnterRoomTask extends BaseTask {

    private BaseActivity activity;
    /**
     * Kept so the password retry in doFail can re-enter the same group.
     */
    private int groupId;
    private boolean needApply;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public EnterRoomTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void enterRoom(int groupId, String password, boolean needApply) {
        this.groupId = groupId;
        this.needApply = needApply;
        // The activity is registered with the application even when it is null, although the
        // dialog and request below are then skipped.
        MCApplication.getInstance().setRoomActivity(activity);
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId + "");
        putParam("passwd", password + "");
        if (activity != null) {
            activity.showProgressDialog(activity);
            request(OkHttpUtils.get());
        }
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupJoinUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
        // The global is set before it is checked, which is why showJoinError resets it when the
        // data is unusable.
        AppGlobals.currentRoom = JsonUtil.Json2T(result.getData().toString(), RoomModel.class);
        if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getGroup() == null) {
            showJoinError("进入房间失败---房间信息异常");
            return;
        }
        if (needApply) {
            Log.d("TAG", "======================" + AppGlobals.currentRoom.getGroup().getGroupId());
            // The IM group id is the room's group id as text, sent with an empty application text;
            // openRoom runs only from the success callback.
            TIMGroupManager.getInstance().applyJoinGroup(AppGlobals.currentRoom.getGroup().getGroupId() + "", "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    showJoinError("进入房间失败---" + i + "---" + s);
                }

                @Override
                public void onSuccess() {
                    openRoom();
                }
            });
        } else {
            openRoom();
        }
    }

    private void openRoom() {
        // Returns without action if the room, its group or its user is missing; the room's user id
        // is passed to enterChat together with the group id.
        if (AppGlobals.currentRoom == null || AppGlobals.currentRoom.getGroup() == null
                || AppGlobals.currentRoom.getUser() == null)
            return;
        RoomManager.getInstance().enterChat(false, AppGlobals.currentRoom.getGroup().getGroupId(), AppGlobals.currentRoom.getUser().getUserId());
        // Only RoomCreateActivity is closed after entering; other callers stay open.
        if (activity instanceof RoomCreateActivity) {
            activity.finish();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // An exact text match on the server message selects the password branch.
        if (msg.equals("请输入房间密码")) {
            new PasswordDialog(activity, true, new PasswordDialog.ComputeCallBack() {
                @Override
                public void onComputeEnd(String pass) {
                    // Each submitted password starts a fresh entry through MCApplication instead
                    // of reusing this task.
                    MCApplication.getInstance().enterRoom(activity, groupId, pass);
                }
            }).showDialog();
            MCApplication.getInstance().removeFloatingWindow();
            activity.dismissProgressDialog();
        } else {
            showJoinError(msg);
        }
    }

    private void showJoinError(String text) {
        activity.showCustomToast(text);
        activity.dismissProgressDialog();
        // Clearing currentRoom makes any later openRoom call return early.
        AppGlobals.currentRoom = null;
    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult getResult() {
        return null;
    }
}
