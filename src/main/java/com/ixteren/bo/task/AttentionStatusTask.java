/*
 * Posts the current user's id together with a list of target user ids to the batch follow endpoint
 * and, on success, asks the fragment that started it to show its list. Each constructor sets
 * source to 1 or 2 and stores only its own fragment, leaving the other field null. doSuccess uses
 * source to pick which fragment to call. Failure only shows a toast, and doAfter does nothing.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.activity.fragment.TabAttendFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class AttentionStatusTask extends BaseTask{
	private TabAttendFragment attendFragment;
	private NewDynamicFragment dynamicFragment;
	private BaseActivity activity;
	// 1: started from TabAttendFragment, 2: started from NewDynamicFragment
	private int source;
	
	public AttentionStatusTask(TabAttendFragment attendFragment){
		this.attendFragment = attendFragment;
		// getActivity is read once here, so the fragment must be attached to an activity when the
		// task is created.
		this.activity = (BaseActivity)attendFragment.getActivity();
		source = 1;
	}
	public AttentionStatusTask(NewDynamicFragment dynamicFragment){
		this.dynamicFragment = dynamicFragment;
		this.activity = (BaseActivity)dynamicFragment.getActivity();
		source = 2;
	}
	
	/**
	 * userIds is sent unchanged as tuids, so the caller decides its format. getCurrentUser() is
	 * dereferenced, so a signed-in user must exist before this is called.
	 */
	public void requestFollowStatus(String userIds){
		putParam(ApiUrls.getCommonParams());
		putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
		putParam("tuids", userIds);
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.batchFollowUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		Log.d("TAG", "doSuccesss!!!");
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		
		// Each branch touches only the fragment that its constructor stored, so the null field is
		// never dereferenced.
		if(source==1){
			attendFragment.showListView();
		}
		if(source==2){
			dynamicFragment.showListView();
		}
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		Log.d("TAG", "doFail!!!");
		activity.showCustomToast(description);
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
		
	}

}
