/*
 * Requests a user's level data and forwards success, failure and completion to a UserInfoCallback
 * supplied by the caller, which does all the parsing. It sends only tuid, without
 * ApiUrls.getCommonParams(), and shows no dialog.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class UserInfoTask2 extends BaseTask{
	/**
	 * Must be non-null, because each hook calls it directly.
	 */
	private UserInfoCallback listener;
	public interface UserInfoCallback{
		void onComplete();
		void onSuccess(ViewResult respond,String description);
		void onFailure(ViewResult respond,String description);
	}
	public UserInfoTask2(UserInfoCallback listener){
		this.listener = listener;
	}
	
	/**
	 * userId is sent as tuid, and the request is built by OkHttpUtils.getRequest().
	 */
	public void requestUserInfo(long userId){
		putParam("tuid", String.valueOf(userId));
		request(OkHttpUtils.getRequest());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.userLevelUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		Log.d("TAG", "doSuccesss!!!");
		listener.onSuccess(respond, description);
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		listener.onFailure(respond, description);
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
	@Override
	public void doAfter() {
		listener.onComplete();
	}

}
