/*
 * Posts a seat's sound setting for a room. setSeatSound sends the group, sound and index under a
 * progress dialog. It shows any tips on success and the error text on failure, and dismisses the
 * dialog in doAfter.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class SeatSoundTask extends BaseTask {
    private RoomVoiceChatFragment fragment;
    private BaseActivity activity;
    private int index;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public SeatSoundTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * 语音(闭麦开麦)
     */
    public void setSeatSound(int groupId, int index, int sound) {
        // The sound value is sent as given, with no range check. Parameters are added as common,
        // groupId, sound, index.
        this.index = index;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        putParam("sound", "" + sound);
        putParam("index", "" + index);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.seatSoundUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        // A success does not update the fragment. Only a non-blank tips toast appears.
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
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

    public ViewResult emptyResult() {
        return null;
    }
}
