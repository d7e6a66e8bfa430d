/*
 * Requests an SMS verification code for the register and forgotten-password screens. sendCode
 * posts the phone data with a signature. On success it starts the resend countdown on whichever of
 * those two activities owns the task; failures show the server message.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ForgetPasswordOneActivity;
import com.ixteren.bo.activity.RegisterActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.MD5;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 发送验证码
 */
public class SmsSendTask extends BaseTask {

	private BaseActivity activity;

	public SmsSendTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void sendCode(int ccode, String phone, long time, String nonce, boolean reg) {
		// Unlike most tasks, this one adds no common parameters; every field is set here.
		putParam("ccode", "" + ccode);
		putParam("phone", "" + phone);
		putParam("time", "" + time);
		putParam("randStr", nonce);
		putParam("reg", "" + reg);
		// The signature comes from MD5.getSign over phone, nonce, time and ccode, which is then
		// digested with MD5 and uppercased. The same four values are also sent as plain fields.
		putParam("sign", "" + MD5.getMessageDigest(MD5.getSign(phone, nonce, time, ccode).getBytes()).toUpperCase());
		putParam("packId", AppGlobals.pageSize);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.codeGetUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// Other activity types see only the toast; no countdown starts.
		if (activity instanceof RegisterActivity) {
			((RegisterActivity) activity).startCountdown();
		} else if (activity instanceof ForgetPasswordOneActivity) {
			((ForgetPasswordOneActivity) activity).startCountdown();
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
