/*
 * Saves the four offline notice switches and keeps the model and the switch position so the
 * activity can be updated once the server answers. On success the saved model is shown again. On
 * failure activity.toggleSwitch receives the stored position.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.SettingBroadcastActivity;
import com.ixteren.bo.model.OfflineNoticeModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class NoticeSwitchTask extends BaseTask{
	private SettingBroadcastActivity activity;
	private OfflineNoticeModel notice;
	private int position;
	
	public NoticeSwitchTask(SettingBroadcastActivity activity){
		this.activity = activity;
	}
	
	/**
	 * notice must be non-null, and each switch is sent as its String.valueOf form. The model and
	 * position are stored first because doSuccess and doFail read them.
	 */
	public void saveSwitches(OfflineNoticeModel notice,int position){
		this.notice = notice;
		this.position = position;
		putParam(ApiUrls.getCommonParams());
		putParam("allSwitch", String.valueOf(notice.getAllSwitch()));
		putParam("messageSwitch", String.valueOf(notice.getMessageSwitch()));
		putParam("dynamicSwitch", String.valueOf(notice.getDynamicSwitch()));
		putParam("roomSwitch", String.valueOf(notice.getRoomSwitch()));
		activity.showProgressDialog(activity);
		request(OkHttpUtils.getRequest());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.offLineNoticeSaveUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// The locally held model is shown rather than anything from the response, since the save
		// request's model carries the values just sent.
		activity.showNotice(notice);
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		activity.showCustomToast(description);
		activity.toggleSwitch(position);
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
