/*
 * Fetches one page of comments for a dynamic and hands the parsed DynamicCommentListModel back to
 * DynamicInfoActivity along with the caller's position value. loadComments records the position,
 * adds the parameters and starts a GET. The overridden callbacks route the outcome to the
 * activity: showComments on data, a toast on failure, stopRefresh in doAfter and logout in
 * doLogin.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.model.dynamic.DynamicCommentListModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class DynamicCommentListTask extends BaseTask {

	private DynamicInfoActivity activity;
	/**
	 * Kept from loadComments so that doSuccess can pass it back unchanged to showComments.
	 */
	private int position;
	
	public DynamicCommentListTask(DynamicInfoActivity activity) {
		this.activity = activity;
	}
	
	public void loadComments(long dynamicId, int page, int position) {
		this.position = position;
		putParam(ApiUrls.getCommonParams());
		putParam("dynamicId", "" + dynamicId);
    	putParam("page", "" + page);
    	// The page size is fixed at 20 comments.
    	putParam("size", "20");
		request(OkHttpUtils.get());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.commentSelectUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// A null payload shows only the message toast and leaves the comment list as it is.
		if (vr.getData() != null) {
			DynamicCommentListModel entity = JsonUtil.Json2T(vr.getData().toString(), DynamicCommentListModel.class);
			activity.showComments(entity, position);
		}
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
		activity.stopRefresh();
	}

	@Override
	public void doLogin() {
		activity.logout();
	}

    @Override
    public ViewResult getEntity() {
        return null;
    }


}
