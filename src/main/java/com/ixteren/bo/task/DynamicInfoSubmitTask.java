/*
 * Posts a comment, given as one prebuilt "param" string, to commentAddUrl for DynamicInfoActivity.
 * submit shows a progress dialog and sends a POST. On success any message is toasted and the
 * activity's input is cleared; on failure the message is toasted, and doAfter dismisses the
 * dialog. doLogin does nothing here, unlike the comment list task, which logs out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class DynamicInfoSubmitTask extends BaseTask {

	private DynamicInfoActivity activity;

    public DynamicInfoSubmitTask(DynamicInfoActivity activity) {
        this.activity = activity;
    }
	
	public void submit(String param) {
		putParam(ApiUrls.getCommonParams());
        putParam("param", param);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.commentAddUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
			// Runs even when the server message is blank, so the input is cleared after every
			// success.
			activity.clearInput();
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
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
    public ViewResult getEntity() {
        return null;
    }

}
