/*
 * Saves the room details edited in a RoomSettingActivity: updateRoom posts the group id, the
 * filtered name and topic, the description and the tag ids to the group-update URL. On success it
 * shows the result as toasts and calls finishEdit on the activity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.RoomSettingActivity;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.room.GroupModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class UpdateRoomTask extends BaseTask {

    private RoomSettingActivity activity;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public UpdateRoomTask(RoomSettingActivity activity) {
        this.activity = activity;
    }

    public void updateRoom(GroupModel groupModel){
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupModel.getGroupId() + "");
        putParam("name", StringUtil.contentFilter(groupModel.getName()));
        putParam("topic", StringUtil.contentFilter(groupModel.getTopic()));
        // Unlike the name and topic, the description is not passed through contentFilter.
        putParam("describe", groupModel.getDescribe() + "");
        if (groupModel.getTagModels() != null) {
            for (TagModel model : groupModel.getTagModels()) {
                // putParam is called once per tag under the same key, so how repeated keys combine
                // depends on putParam; with no tag list, no tagId is sent.
                putParam("tagId", model.getTagId() + "");
            }
        }
        // RoomLockTask sends lock 0 or 1 to this same URL; here lock is -1 and the password is
        // empty.
        putParam("lock", "-1");
        putParam("passwd", "");
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if(!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
        // The fixed success string from resources is shown after any server message, and then
        // finishEdit runs.
        activity.showCustomToast(activity.getString(R.string.room_info_update_success));
        activity.finishEdit();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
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
