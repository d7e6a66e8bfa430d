/*
 * Checks an SMS code for the register and forgotten-password screens. verifyCode posts ccode,
 * phone, code and packId behind a progress dialog. Success moves the owning activity to its next
 * step, failure toasts the server message, and doAfter removes the dialog.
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
import com.ixteren.bo.util.StringUtil;

/**
 * @category 验证码验证
 */
public class SmsVerifyTask extends BaseTask {

	private BaseActivity activity;

	public SmsVerifyTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void verifyCode(int ccode, String phone, String code) {
		putParam("ccode", "" + ccode);
		putParam("phone", "" + phone);
		// Concatenating with "" sends a null code as the text "null" instead of throwing.
		putParam("code", "" + code);
		putParam("packId", AppGlobals.pageSize);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.codeValidUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// RegisterActivity goes to its info step and ForgetPasswordOneActivity to its next step;
		// other activities stay where they are.
		if (activity instanceof RegisterActivity) {
			((RegisterActivity) activity).goToRegisterInfo();
		} else if (activity instanceof ForgetPasswordOneActivity) {
			((ForgetPasswordOneActivity) activity).goToNextStep();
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
