/*
 * Sends a POST with only the common parameters to ApiUrls.logoutUrl; all four result hooks are
 * empty, so nothing is reported back to the caller.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class PostActionTask extends BaseTask {

	@Override
	public Object getEntity() {
		return buildEntity();
	}

	public PostActionTask() {

	}

	public void requestPost() {
		putParam(ApiUrls.getCommonParams());
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.logoutUrl;
	}

	@Override
	public void doSuccess(ViewResult viewResult, String resultMsg) {

	}

	@Override
	public void doFail(ViewResult error, String resultMsg) {

	}

	@Override
	public void doAfter() {

	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}

}
