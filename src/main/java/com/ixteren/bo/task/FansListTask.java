/*
 * Loads a page of followers for a user and returns the parsed FanModel to FansActivity together
 * with the caller's position. requestFans sends the target user id, a ctime value and a fixed size
 * of 20. doAfter stops the activity's refresh indicator.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.FansActivity;
import com.ixteren.bo.model.FanModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class FansListTask extends BaseTask {
	private FansActivity activity;
	/**
	 * Echoed back to onFansLoaded unchanged.
	 */
	private int position;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public FansListTask(FansActivity activity) {
		this.activity = activity;
	}

	public void requestFans(long ctime, long userId, int position) {
		this.position = position;
		this.putParam(ApiUrls.getCommonParams());
		// Both longs are sent as decimal strings; for example, userId 42 is sent as tuid "42".
		this.putParam("tuid", userId + "");
		this.putParam("ctime", ctime + "");
		this.putParam("size", "20");
		this.request(OkHttpUtils.getRequest());
	}

	@Override
	public String getUrl() {
		return ApiUrls.fansListUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// Parses the data without a null check, so a payload is expected whenever doSuccess runs.
		FanModel model = JsonUtil.Json2T(result.getData().toString(), FanModel.class);
		activity.onFansLoaded(model, position);
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		activity.stopRefreshing();
	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}
}
