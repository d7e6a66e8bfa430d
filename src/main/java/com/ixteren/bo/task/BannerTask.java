/*
 * Loads the home banner list for TabMainFragment. load sends the common parameters plus type "1"
 * as a GET. doSuccess parses the data array into BannerModel objects and passes them to
 * showBanners, and doAfter ends the fragment's loading state.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.TabMainFragment;
import com.ixteren.bo.model.BannerModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

/**
 * @category 首页顶部Banner
 */
public class BannerTask extends BaseTask {

	private TabMainFragment fragment;

	private BaseActivity activity;

	public BannerTask(TabMainFragment fragment) {
		this.fragment = fragment;
		// The host activity is captured now for later toasts, so the fragment must already be
		// attached when the task is built.
		activity = (BaseActivity) fragment.getActivity();
	}

	public void load() {
		putParam(ApiUrls.getCommonParams());
		putParam("type", "1");
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.bannerListUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// With no data the banners are left as they were.
		if (result.getData() != null) {
			List<BannerModel> list = JsonUtil.Json2List(result.getData().toString(), BannerModel.class);
			fragment.showBanners(list);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
	}

	@Override
	public void doAfter() {
		fragment.finishLoading();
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
