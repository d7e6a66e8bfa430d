/*
 * Moves the user onto a seat. moveSeat records index, position and mode, then posts the group and
 * index to the seat-on address behind a loading dialog. On success the fragment updates its seat
 * users with the stored values, and doAfter clears the dialog and the fragment's seat-on flag.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class SeatMoveTask extends BaseTask {
    private RoomVoiceChatFragment fragment;
    private BaseActivity activity;
    /**
     * Of these three fields only index is sent. position and mode are kept just so they can be
     * passed to onSeatUserChanged.
     */
    private int index;
    private int position;
    private int mode;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public SeatMoveTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * 移动麦位
     */
    public void moveSeat(int groupId, int index, int position, int mode) {
        this.index = index;
        this.mode = mode;
        this.position = position;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        putParam("index", "" + index);
        // This task uses the loading dialog rather than the progress dialog of its sibling tasks,
        // so doAfter must dismiss the loading one.
        activity.showLoadingDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.seatOnUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // 更新麦位用户数据
        fragment.onSeatUserChanged(index, position, mode);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
        // The seat-on flag is reset in doAfter, after the dialog closes, not only on success.
        fragment.resetSeatOnFlag();
    }

    @Override
    public void doLogin() {
    }

    public ViewResult emptyResult() {
        return null;
    }
}
