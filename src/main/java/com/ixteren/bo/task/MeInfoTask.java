/*
 * Fetches the data for the "me" tab with a GET to ApiUrls.myTagUrl, parses it into a TabMeModel
 * and hands it to TabMeFragment.applyModel. Failures and non-blank server messages are shown as
 * toasts. doAfter does nothing, so the fragment gets no end-of-request call.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.TabMeFragment;
import com.ixteren.bo.model.TabMeModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class MeInfoTask extends BaseTask {

	private TabMeFragment fragment;

	private BaseActivity activity;

	public MeInfoTask(TabMeFragment fragment) {
		this.fragment = fragment;
		putParam(ApiUrls.getCommonParams());
		// The host activity is captured here for toasts, so the fragment needs to be attached
		// before the task is built.
		activity = (BaseActivity) fragment.getActivity();
	}

	public void load() {
		// The constructor has already put the common parameters; load puts them again before each
		// request.
		putParam(ApiUrls.getCommonParams());
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.myTagUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		if (result.getData() != null) {
			TabMeModel model = JsonUtil.Json2T(result.getData().toString(), TabMeModel.class);
			fragment.applyModel(model);
		}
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

	@Override
	public Object getEntity() {
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
