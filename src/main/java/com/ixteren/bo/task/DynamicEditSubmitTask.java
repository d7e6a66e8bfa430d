/*
 * Posts an edited dynamic, given as one prebuilt "param" string, to the same dynamicAddUrl
 * endpoint that publishing uses, for DynamicEditActivity. On success it shows any message and
 * finishes the activity. On failure it shows the message, calls resetPublish and hides the
 * progress dialog itself, because doAfter here is empty.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.DynamicEditActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class DynamicEditSubmitTask extends BaseTask {

	private DynamicEditActivity activity;

	public DynamicEditSubmitTask(DynamicEditActivity activity) {
		this.activity = activity;
	}

	public void submitEdit(String param) {
		// The dialog opened here is dismissed only on the failure path; on success the activity is
		// finished instead.
		activity.showProgressDialog(activity);
		putParam(ApiUrls.getCommonParams());
		putParam("param", param); // 将参数添加到属性中;

		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.dynamicAddUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		activity.finish();
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
		activity.showCustomToast(msg);
		activity.resetPublish();
		activity.dismissProgressDialog();
	}

	@Override
	public void doAfter() {
	}

	@Override
	public void doLogin() {
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

}
