/*
 * Second step of the daily sign-in, started by PreSignInTask. send POSTs the common parameters to
 * ApiUrls.dailySignGetUrl, and doSuccess turns the data into a SignInModel for
 * MainActivity.showSignInDialog. It shows no progress dialog of its own and ignores failures.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.model.SignInModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 每日签到
 */
public class SignInTask extends BaseTask {

	private MainActivity activity;

	public SignInTask(MainActivity activity) {
		this.activity = activity;
	}

	public void send() {
		putParam(ApiUrls.getCommonParams());
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.dailySignGetUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// Without data no dialog appears; only a server message, if there is one, is shown.
		if (result.getData() != null) {
			SignInModel model = JsonUtil.Json2T(result.getData().toString(), SignInModel.class);
			activity.showSignInDialog(model);
		}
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

	@Override
	public Object getEntity() {
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
