/*
 * Loads pages of followed users for TabAttendFragment. The constructor adds the common parameters
 * once; loadFollowList then adds the ctime value, the current user's id as tuid and a page size of
 * 20, and sends a GET. doSuccess reads the response's own listType and its userPageModel.items
 * array, and routes the parsed users to one of two fragment methods. doAfter ends the fragment's
 * refresh.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.TabAttendFragment;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 关注用户列表
 */
public class FollowListTask extends BaseTask {

	private TabAttendFragment fragment;

	private BaseActivity activity;
	/**
	 * The list type the caller asked for, kept so doSuccess can compare it with the listType in
	 * the response.
	 */
	private int listType;

	public FollowListTask(TabAttendFragment fragment) {
		this.fragment = fragment;
		putParam(ApiUrls.getCommonParams());
		activity = (BaseActivity) fragment.getActivity();
	}

	public void loadFollowList(long ctime, int listType) {
		this.listType = listType;
		putParam("ctime", String.valueOf(ctime));
		putParam("tuid", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
		putParam("size", "20");
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.recommendFollowListUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) throws JSONException {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		if (result.getData() != null) {
			Log.d("TAG", "关注result====" + result.getData().toString());
			JSONObject jsonObject = new JSONObject(result.getData().toString());
			// getInt and getJSONObject throw JSONException when a key is missing, and the
			// exception leaves doSuccess through its throws clause.
			int type = jsonObject.getInt("listType");

			List<UserModel> userList = JsonUtil.Json2List(jsonObject.getJSONObject("userPageModel")
					.getJSONArray("items").toString(), UserModel.class);
			// For example, a request with listType 1 that is answered with listType 2 fills the
			// attend list. Any other pair, such as 1 and 1, goes to onUserListLoaded with the
			// requested type.
			if (type == 2 && listType == 1) {
				fragment.setAttendUsers(userList);
			} else {
				fragment.onUserListLoaded(userList, listType);
			}

		}

	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		fragment.finishRefresh();
	}

	@Override
	public void doLogin() {
	}

	@Override
	public Object getEntity() {
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
