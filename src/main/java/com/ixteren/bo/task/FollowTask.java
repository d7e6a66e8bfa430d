/*
 * Sends a follow change for another user from PersonInfoActivity and shows a progress dialog while
 * it runs. The flag given to requestFollow is kept in following and handed to setFollowState on
 * success. doAfter dismisses the dialog, and a login-required result logs the user out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class FollowTask extends BaseTask{
	private PersonInfoActivity activity;
	private boolean following;
	
	public FollowTask(PersonInfoActivity activity){
		this.activity = activity;
	}
	
	/**
	 * When isCancel is true the request sends follow=1, and when it is false it sends follow=0.
	 * The same boolean is stored so doSuccess can report it back, for example isCancel true ends
	 * in setFollowState(true).
	 */
	public void requestFollow(long userId,boolean isCancel){
		this.following = isCancel;
		putParam(ApiUrls.getCommonParams());
		putParam("tuid", ""+userId);
		putParam("follow", isCancel?"1":"0");
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.followOperateUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		activity.setFollowState(following);
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		// The server's description is ignored here, and a fixed text toast is shown instead.
		activity.showCustomToast("关注失败");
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
