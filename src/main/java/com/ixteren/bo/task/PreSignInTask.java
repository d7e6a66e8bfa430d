/*
 * First step of the daily sign-in on MainActivity. send POSTs the common parameters to
 * ApiUrls.dailySignUrl behind a progress dialog. On success it starts a SignInTask, which fetches
 * the data for the sign-in dialog. doLogin logs the user out, and failure is silent.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 预签到
 */
public class PreSignInTask extends BaseTask {

	private MainActivity activity;

	public PreSignInTask(MainActivity activity) {
		this.activity = activity;
	}

	public void send() {
		putParam(ApiUrls.getCommonParams());
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.dailySignUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// The second request is sent only after this one succeeds; its result is handled by
		// SignInTask.
		new SignInTask(activity).send();
	}

	@Override
	public void doFail(ViewResult result, String msg) {
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {
		activity.logout();
	}

	@Override
	public Object getEntity() {
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
