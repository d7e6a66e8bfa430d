/*
 * Fetches the advert configuration with a GET request and caches the returned data string in
 * preferences under SpKey.ADVERT. requestAdvertConfig fills in the parameters and sends the
 * request to a host read from manifest metadata. doFail reports errors through the owning
 * activity's toast.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.SystemUtil;

public class AdvertConfigTask extends BaseTask{
	/**
	 * Supplies the package name sent with the request and shows failure toasts.
	 */
	private BaseActivity	activity;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public AdvertConfigTask(BaseActivity activity){
		this.activity = activity;
	}

	public void requestAdvertConfig(){
		this.putParam(ApiUrls.getCommonParams());
		this.putParam("appId", Integer.toString(7));
		this.putParam("deviceId", SystemUtil.getUDID(MCApplication.getInstance()));
		this.putParam("packName", activity.getPackageName());
		this.request(OkHttpUtils.get());
	}

	@Override
	public String getUrl() {
		// The host comes from the ADVERT_URL meta-data entry, and the fixed API path is appended
		// to it.
		return SystemUtil.getMetaDataString("ADVERT_URL") + "/api/advert/config";
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		// Null data returns without writing, so any config cached earlier stays in place.
		if (result.getData() == null) {
			return;
		}
		Log.d("QWE",result.getData().toString()+"");
		PropertiesUtil.getInstance().setString(
				PropertiesUtil.SpKey.ADVERT,result.getData().toString());
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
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
