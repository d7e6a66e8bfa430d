/*
 * Requests face pack images for a user and passes every outcome to a FacePackCallback supplied by
 * the caller. doSuccess, doFail and doAfter forward straight to onSuccess, onFailure and
 * onComplete, so the caller owns all parsing and UI work.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class FacePackTask extends BaseTask{
	/**
	 * Must be non-null, because every hook calls it without a check.
	 */
	private FacePackCallback listener;
	public interface FacePackCallback{
		void onComplete();
		void onSuccess(ViewResult respond,String description);
		void onFailure(ViewResult respond,String description);
	}
	public FacePackTask(FacePackCallback listener){
		this.listener = listener;
	}
	
	/**
	 * cate is sent as facePackId, and the size parameter is fixed at 100.
	 */
	public void requestFacePacks(long userId,int cate){
		putParam(ApiUrls.getCommonParams());
		putParam("userId", String.valueOf(userId));
		putParam("facePackId", ""+cate);
		putParam("size", "100");
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.faceImgUrl;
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
