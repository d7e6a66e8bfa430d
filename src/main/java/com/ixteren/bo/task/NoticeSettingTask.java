/*
 * Fetches the offline notice settings and hands the parsed OfflineNoticeModel to
 * SettingBroadcastActivity. Only the common parameters are sent. The progress dialog shown in
 * requestNotice is closed by doAfter, and a login-required result logs the user out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.SettingBroadcastActivity;
import com.ixteren.bo.model.OfflineNoticeModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class NoticeSettingTask extends BaseTask{
	private SettingBroadcastActivity activity;
	public NoticeSettingTask(SettingBroadcastActivity activity){
		this.activity = activity;
	}
	
	public void requestNotice(){
		putParam(ApiUrls.getCommonParams());
		activity.showProgressDialog(activity);
		request(OkHttpUtils.getRequest());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.offLineNoticeQueryUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// Null data leaves the screen untouched. Otherwise the text form of data is parsed into a
		// single OfflineNoticeModel.
		if(respond.getData()!=null){
			OfflineNoticeModel notice = JsonUtil.Json2T(respond.getData().toString(), OfflineNoticeModel.class);
			activity.showNotice(notice);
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
