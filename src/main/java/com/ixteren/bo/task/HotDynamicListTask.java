/*
 * Loads a page of hot dynamics, ten per page, with a GET to hotDynamicListUrl and delivers the
 * parsed DynamicListModel to one of two fragment types. Each constructor sets exactly one of
 * dynamicFragment or newDynamicFragment and takes the host activity from that fragment for toasts.
 * doSuccess and doAfter pick the target by testing dynamicFragment for null and fall back to
 * newDynamicFragment; doAfter ends that fragment's refresh.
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

public class HotDynamicListTask extends BaseTask {

	private BaseActivity activity;
	private NewDynamicFragment newDynamicFragment;
	/**
	 * Stored by loadList and echoed back to the fragment's onDynamicListLoaded.
	 */
	private int position;
	private DynamicFragment dynamicFragment;
	public HotDynamicListTask(DynamicFragment dynamicFragment) {
		this.dynamicFragment = dynamicFragment;
		// The activity is read once, at construction, and cast; a host that is not a BaseActivity
		// throws ClassCastException here.
		this.activity = (BaseActivity) dynamicFragment.getActivity();
	}
	
	public HotDynamicListTask(NewDynamicFragment newDynamicFragment) {
		this.newDynamicFragment = newDynamicFragment;
		this.activity = (BaseActivity) newDynamicFragment.getActivity();
	}
	
	public void loadList(int page, int position) {
		this.position = position;
		putParam(ApiUrls.getCommonParams());
		putParam("page", "" + page);
		putParam("size", "10");
		request(OkHttpUtils.get());
	}

	@Override
	public String getUrl() {
		return ApiUrls.hotDynamicListUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		Log.d("TAG", "动态result.getData==========" + vr.getData());
		if (vr.getData() != null) {
			DynamicListModel entity = JsonUtil.Json2T(vr.getData().toString(), DynamicListModel.class);
			// When dynamicFragment is null, the call goes to newDynamicFragment, which the other
			// constructor always sets.
			if (dynamicFragment != null) dynamicFragment.onDynamicListLoaded(entity, this.position); else newDynamicFragment.onDynamicListLoaded(entity, this.position);
		}
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		if (dynamicFragment != null) dynamicFragment.endRefresh(); else newDynamicFragment.endRefresh();
	}

	@Override
	public void doLogin() {
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}


}
