/*
 * Asks the server for the current user's unread chat-log count and passes it to
 * TabMessageFragment.setCallNumber. The request carries the common parameters plus the user id
 * from AppGlobals. doSuccess parses the data string as a JSON object and reads unReadChatLogCount.
 * The fail, after and login hooks do nothing.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.TabMessageFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadChatTask extends BaseTask {
	private BaseActivity activity;
	TabMessageFragment fragment;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public UnreadChatTask(TabMessageFragment fragment) {
		this.fragment = fragment;
		// The activity is read from the fragment at construction and is used only for toasts.
		activity = (BaseActivity) fragment.getActivity();
	}

	public void requestUnreadCount() {
		this.putParam(ApiUrls.getCommonParams());
		// Needs a logged-in user, because getCurrentUser must return non-null when this runs.
		this.putParam("userId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
		this.request(OkHttpUtils.getRequest());
	}

	@Override
	public String getUrl() {
		return ApiUrls.unreadChatLogUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) throws JSONException {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		Log.d("TAG","通话记录返回....."+result.getData().toString());
		// For example, {"unReadChatLogCount":3} yields 3. JSONException is thrown if the data is
		// not a JSON object or the key is missing or not numeric. It is declared on doSuccess
		// rather than caught.
		JSONObject object = new JSONObject(result.getData().toString());
		int unreadCount = object.getInt("unReadChatLogCount");
		fragment.setCallNumber(unreadCount);
	}

	@Override
	public void doFail(ViewResult result, String msg) {
	}

	@Override
	public void doAfter() {
	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}
}
