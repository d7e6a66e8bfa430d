/*
 * Fetches one page of dynamics for either DynamicFragment or NewDynamicFragment and delivers the
 * parsed DynamicListModel together with the caller's position. Each constructor sets exactly one
 * fragment field. Every callback checks dynamicFragment first and falls back to
 * newDynamicFragment. requestDynamicList stores the position, doSuccess echoes it back, and
 * doAfter ends the fragment's refresh.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.DynamicFragment;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.model.dynamic.DynamicListModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class DynamicListTask extends BaseTask {
	private BaseActivity activity;
	private DynamicFragment dynamicFragment;
	private NewDynamicFragment newDynamicFragment;
	/**
	 * Caller-supplied position, passed back unchanged with the loaded list.
	 */
	private int position;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public DynamicListTask(DynamicFragment dynamicFragment) {
		this.dynamicFragment = dynamicFragment;
		// The activity is read from the fragment at construction, so the fragment must already be
		// attached; getActivity returns null otherwise.
		activity = (BaseActivity) dynamicFragment.getActivity();
	}

	public DynamicListTask(NewDynamicFragment newDynamicFragment) {
		this.newDynamicFragment = newDynamicFragment;
		activity = (BaseActivity) newDynamicFragment.getActivity();
	}

	public void requestDynamicList(int page,int position) {
		this.position = position;
		this.putParam(ApiUrls.getCommonParams());
		this.putParam("page", String.valueOf(page));
		// Page size is fixed at 10 items per request.
		this.putParam("size", String.valueOf(10));
		this.request(OkHttpUtils.getRequest());
	}

	@Override
	public String getUrl() {
		return ApiUrls.allDynamicsUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		// A non-blank server message is shown as a toast even on success.
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		Log.d("TAG", "动态result.getData==========" + result.getData());
		DynamicListModel dynamicListModel = result.getData() == null ? null : JsonUtil.Json2T(result.getData().toString(), DynamicListModel.class);
		// Null data skips delivery entirely, so in that case the fragment only hears back through
		// endRefresh in doAfter.
		if (result.getData() != null){
			if (dynamicFragment != null) dynamicFragment.onDynamicListLoaded(JsonUtil.Json2T(result.getData().toString(), DynamicListModel.class),position); else newDynamicFragment.onDynamicListLoaded(JsonUtil.Json2T(result.getData().toString(), DynamicListModel.class),position);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		// Uses the same fragment choice as doSuccess: newDynamicFragment is used whenever
		// dynamicFragment is null.
		if (dynamicFragment != null) dynamicFragment.endRefresh(); else newDynamicFragment.endRefresh();
	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}
}
