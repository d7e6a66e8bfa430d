/*
 * Follows or unfollows a user with one POST to ApiUrls.followOperateUrl. follow sends opt as
 * "follow" and the target id as "tuid", and shows a progress dialog that doAfter dismisses.
 * Success and failure only show the server message.
 */
package com.ixteren.bo.task;

import android.support.v4.app.Fragment;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

/**
 * @category 关注
 */
public class FollowTask2 extends BaseTask {

	private BaseActivity activity;

	private Fragment fragment;

	public FollowTask2(Fragment fragment) {
		this.fragment = fragment;
		// The activity is taken from the fragment at this point, so the fragment has to be
		// attached when the task is constructed. Otherwise follow has no activity to show the
		// dialog on.
		activity = (BaseActivity) fragment.getActivity();
	}

	public FollowTask2(BaseActivity activity) {
		this.activity = activity;
	}

	public void follow(int opt, long usid) {
		putParam(ApiUrls.getCommonParams());
		putParam("follow", opt + "");
		putParam("tuid", usid + "");
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}

	@Override
	public String getUrl() {
		return ApiUrls.followOperateUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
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
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
