/*
 * Loads the home feed of users for TabMainFragment. load sends listType, a page number and a page
 * size of 20 as a GET to ApiUrls.chatRecommendUrl. doSuccess parses the data array into UserModel
 * objects and passes them to showUserList together with the feedType remembered from load. doAfter
 * ends the loading state.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.TabMainFragment;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

/**
 * @category 首页信息流
 */
public class HomeFeedTask extends BaseTask {

	private TabMainFragment fragment;

	private BaseActivity activity;

	/**
	 * Never sent to the server; it is handed back with the parsed list so the fragment can tell
	 * which feed the page belongs to.
	 */
	private int feedType;

	public HomeFeedTask(TabMainFragment fragment) {
		this.fragment = fragment;
		putParam(ApiUrls.getCommonParams());
		// The host activity is captured here for toasts, so the fragment must be attached before
		// the task is built.
		activity = (BaseActivity) fragment.getActivity();
	}

	public void load(int listType, int page, int feedType) {
		this.feedType = feedType;
		// The common parameters were already added in the constructor; they are put again on each
		// load.
		putParam(ApiUrls.getCommonParams());
		putParam("listType", listType + "");
		putParam("page", String.valueOf(page));
		putParam("size", "20");
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.chatRecommendUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		if (result.getData() != null) {
			Log.d("TAG", "首页result====" + result.getData().toString());
			List<UserModel> list = JsonUtil.Json2List(result.getData().toString(), UserModel.class);
			fragment.showUserList(list, feedType);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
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
