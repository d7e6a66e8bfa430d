/*
 * Loads a room's member list using the group id, owner id and a filter value, and hands the parsed
 * members to whichever screen started the task. The fragment constructor takes its activity from
 * the fragment's host, while the activity constructor leaves fragment null. doSuccess and doAfter
 * then branch on that fragment and on the activity's concrete type. They feed members to
 * RoomMsgChatFragment, HugUserActivity, RoomSetAdminActivity or RoomSetAdminListActivity and stop
 * each one's loading indicator.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.HugUserActivity;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.activity.RoomSetAdminActivity;
import com.ixteren.bo.activity.RoomSetAdminListActivity;
import com.ixteren.bo.activity.fragment.RoomMsgChatFragment;
import com.ixteren.bo.model.GroupMemberModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

/**
 * 获取房间成员列表
 */
public class RoomMemberListTask extends BaseTask {
    private BaseActivity activity;
    private RoomMsgChatFragment fragment;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomMemberListTask(RoomMsgChatFragment fragment) {
        this.fragment = fragment;
        // getActivity is null for a detached fragment, so the fragment must be attached when the
        // task is built.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public RoomMemberListTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadMembers(int groupId, long ownerId, int filter){
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId +"");
        putParam("ownerId", ownerId +"");
        putParam("filter", filter +"");
        // A RoomActivity host gets no progress dialog, while every other activity shows one.
        if(!(activity instanceof RoomActivity)) {
            activity.showProgressDialog(activity);
        }
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMemberListUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if (!StringUtil.isBlank(msg)) {
            if(fragment != null) {
                ((BaseActivity) fragment.getActivity()).showCustomToast(msg);
            }
            if(activity != null) {
                activity.showCustomToast(msg);
            }
        }
        // The list is parsed once, before any dispatch, and every receiver whose check matches
        // gets the same list.
        List<GroupMemberModel> members = JsonUtil.Json2List(result.getData().toString(), GroupMemberModel.class);
        if(fragment != null) {
            fragment.setOnlineMembers(members);
        }
        // The type checks run independently rather than as an else-chain.
        if(activity instanceof HugUserActivity) {
            ((HugUserActivity) activity).setMembers(members);
        }
        if(activity instanceof RoomSetAdminActivity) {
            ((RoomSetAdminActivity) activity).applyMembers(members);
        }
        if(activity instanceof RoomSetAdminListActivity) {
            ((RoomSetAdminListActivity) activity).showAdminList(members);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        // Each receiver's loading state ends here rather than in doSuccess or doFail, so it ends
        // whatever the outcome.
        if(fragment != null) {
            fragment.stopLoading();
        }
        if(activity instanceof HugUserActivity) {
            ((HugUserActivity) activity).endRefresh();
        }
        if(activity instanceof RoomSetAdminListActivity) {
            ((RoomSetAdminListActivity) activity).stopRefreshing();
        }
        // The dismiss runs for every caller, including a RoomActivity that never showed a dialog.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
