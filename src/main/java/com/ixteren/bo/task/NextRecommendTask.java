/*
 * Asks for one replacement recommendation on the calling screen. loadNext sends the current user's
 * id and the previous user's id as a GET to ApiUrls.recommendMasterUrl. doSuccess either shows the
 * first returned user or hides the recommendation area.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

/**
 * @category 换一个推荐
 */
public class NextRecommendTask extends BaseTask {

	private CallingForCustomerActivity activity;

	public NextRecommendTask(CallingForCustomerActivity activity) {
		this.activity = activity;
	}

	public void loadNext(long lastUserId) {
		putParam(ApiUrls.getCommonParams());
		putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
		putParam("lastUserId", String.valueOf(lastUserId));
		// Page 1 with size 1 requests a single user per call.
		putParam("page", "1");
		putParam("size", "1");
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.recommendMasterUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		Log.d("TAG", "doSuccess==============================");
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// A missing data field and an empty list both end in hideRecommend, so either outcome
		// clears the area instead of leaving the previous user on screen.
		if (result.getData() == null) {
			activity.hideRecommend();
			return;
		}
		Log.d("TAG", "呼叫失败推荐---" + result.getData().toString());
		List<UserModel> userList = JsonUtil.Json2List(result.getData().toString(), UserModel.class);
		// Only the first element is used; with a size of 1, at most one user is expected.
		if (userList.size() > 0) {
			activity.showRecommendUser(userList.get(0));
		} else {
			activity.hideRecommend();
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		Log.d("TAG", "doFail==============================");
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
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
