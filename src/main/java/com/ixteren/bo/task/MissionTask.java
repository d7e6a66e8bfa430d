/*
 * Submits a mission by id from MissionActivity and, on success, has the activity begin refreshing.
 * The progress dialog opened in submitTask is closed in doAfter, and a login-required response
 * logs the user out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MissionActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class MissionTask extends BaseTask{
	private MissionActivity activity;
	
	public MissionTask(MissionActivity activity){
		this.activity = activity;
	}
	
	/**
	 * taskId is sent as a string. The dialog is shown before request so that doAfter has one to
	 * dismiss.
	 */
	public void submitTask(int taskId){
		putParam(ApiUrls.getCommonParams());
		putParam("taskId", String.valueOf(taskId));
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.taskCallbackUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// Refreshing starts only on success, so a failed submission leaves the mission screen as
		// it was.
		activity.beginRefreshing();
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
		activity.logout();
	}

	@Override
	public Object getEntity() {
		return createEntity();
	}

	public ViewResult createEntity() {
		return null;
	}

}
