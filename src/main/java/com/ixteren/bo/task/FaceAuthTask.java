/*
 * Submits an identity check to ApiUrls.userUpdateAltUrl as a POST. submit packs the four values,
 * shows a progress dialog and sends the request, and doAfter dismisses that dialog. doFail toasts
 * the server message; doSuccess toasts and closes the screen when it is an AuthConfirmActivity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.AuthConfirmActivity;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 认证提交
 */
public class FaceAuthTask extends BaseTask {

	private BaseActivity activity;

	public FaceAuthTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void submit(String face, String realFace, String soundRecord, long soundRecordTime) {
		putParam(ApiUrls.getCommonParams());
		putParam("face", face);
		putParam("realFace", realFace);
		putParam("soundRecord", soundRecord);
		// The duration is sent as its decimal string; for example, 3500 becomes "3500".
		putParam("soundRecordTime", String.valueOf(soundRecordTime));
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.userUpdateAltUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// Other activity types stay open after success; only the confirm screen closes itself.
		if (activity instanceof AuthConfirmActivity) {
			activity.finish();
		}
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
