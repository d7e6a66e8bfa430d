/*
 * Posts a feedback text to ApiUrls.suggestionUrl under the "msg" key, with a progress dialog that
 * submit shows and doAfter dismisses. Success toasts any server message and finishes the activity.
 * Failure only toasts and leaves the screen open.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 意见反馈
 */
public class FeedbackTask extends BaseTask {

	private BaseActivity activity;

	public FeedbackTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void submit(String msg) {
		putParam(ApiUrls.getCommonParams());
		putParam("msg", msg);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.suggestionUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// The activity closes on every success, whether or not a message came back.
		activity.finish();
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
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
