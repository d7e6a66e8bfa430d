/*
 * Loads one user's dynamics page by page, ten per page, with a GET to userDynamicListUrl. It
 * passes the parsed DynamicListModel and the caller's position to
 * NewDynamicFragment.onDynamicListLoaded. The activity, taken from the fragment at construction,
 * is used only for toasts. doAfter ends the fragment's refresh, and doLogin does nothing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.model.dynamic.DynamicListModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class UserDynamicListTask extends BaseTask {

	private BaseActivity activity;
	private NewDynamicFragment newDynamicFragment;
	private int position;
	
	public UserDynamicListTask(NewDynamicFragment newDynamicFragment) {
		this.newDynamicFragment = newDynamicFragment;
		// Read once at construction and cast; the task keeps this reference for all its toasts.
		this.activity = (BaseActivity) newDynamicFragment.getActivity();
	}
	
	public void loadUserDynamics(long userId, int page, int position) {
		this.position = position;
		putParam(ApiUrls.getCommonParams());
		putParam("page", "" + page);
		// The user id is sent under the "tuserId" key.
		putParam("tuserId", "" + userId);
		putParam("size", "10");
		request(OkHttpUtils.get());
	}

	@Override
	public String getUrl() {
		return ApiUrls.userDynamicListUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// A null payload leaves the fragment's list as it is; only the refresh is ended in
		// doAfter.
		if (vr.getData() != null) {
			DynamicListModel entity = JsonUtil.Json2T(vr.getData().toString(), DynamicListModel.class);
			newDynamicFragment.onDynamicListLoaded(entity, position);
		}
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		newDynamicFragment.endRefresh();
	}

	@Override
	public void doLogin() {
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}


}
