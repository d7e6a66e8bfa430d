/*
 * Posts a report about another user, with free text as the reason, and shows a progress dialog
 * until doAfter closes it. Success shows the server description only when it is not blank, while
 * failure always toasts it. The login hook does nothing, and getEntity always returns null.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class ReportTask extends BaseTask{
	private BaseActivity activity;
	public ReportTask(BaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * content is sent unchanged as reason, and toUserId is sent as tuid.
	 */
	public void submitReport(String content,long toUserId){
		putParam(ApiUrls.getCommonParams());
		putParam("reason", content);
		putParam("tuid", String.valueOf(toUserId));
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.reportUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		activity.showCustomToast(description);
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
		return createEntity();
	}

	public ViewResult createEntity() {
		return null;
	}

}
