/*
 * Sends a count of one gift to a user in a room with a POST while the activity's progress dialog
 * is shown. sendGift records the total gold before sending. doSuccess deducts that total from
 * AppGlobals.lastActiveTime only when the result reports ok, and doAfter dismisses the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class GiftSendTask extends BaseTask {
	private BaseActivity activity;
	private RoomVoiceChatFragment fragment;
	/**
	 * Gold for the pending send; for example, 3 gifts at 10 gold each gives 30.
	 */
	private long goldCost = 0;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public GiftSendTask(RoomVoiceChatFragment fragment) {
		this.fragment = fragment;
		activity = (BaseActivity) fragment.getActivity();
	}

	public void sendGift(long userId, long roomId, GiftModel giftModel, int mCount) {
		activity.showProgressDialog(activity);
		// Computed before the request so that doSuccess can deduct it afterwards.
		goldCost = mCount * giftModel.getGold();
		this.putParam(ApiUrls.getCommonParams());
		this.putParam("tuid", userId + "");
		this.putParam("groupId", roomId + "");
		this.putParam("gid", giftModel.getId() + "");
		this.putParam("number", mCount + "");
		this.request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.giftSendUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		// The isOk guard means a success callback without an ok result leaves the counter
		// unchanged.
		if (result.isOk()) {
			AppGlobals.lastActiveTime -= goldCost;
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		// Appending "" turns a null msg into the text "null" instead of passing null on.
		activity.showCustomToast(msg + "");
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}
}
