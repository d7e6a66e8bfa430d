/*
 * Loads one page of messages for DynamicMessageActivity with a GET to dynamicMessageListUrl. It
 * hands the parsed DynamicMessageListModel to onListLoaded together with the caller's position.
 * doAfter stops the activity's refresh indicator, doFail toasts the message and doLogin calls
 * logout.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.DynamicMessageActivity;
import com.ixteren.bo.model.dynamic.DynamicMessageListModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class DynamicMessageListTask extends BaseTask {

    private DynamicMessageActivity activity;
    /**
     * Stored by loadMessages and echoed back unchanged to onListLoaded.
     */
    private int position;
    public DynamicMessageListTask(DynamicMessageActivity activity) {
        this.activity = activity;
    }

    public void loadMessages(long dynamicId, int page, int position) {
        this.position = position;
        putParam(ApiUrls.getCommonParams());
        // The value passed in as dynamicId is sent under the toUserId key.
        putParam("toUserId", dynamicId + "");
        // A fixed "id" of 1 is sent with every request.
        putParam("id", "1");
        putParam("page", page + "");
        // The page size is fixed at 20.
        putParam("size", "20");
        request(OkHttpUtils.get());
    }
    
	@Override
	public String getUrl() {
		return ApiUrls.dynamicMessageListUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }

        // With no payload, only the message toast appears and onListLoaded is not called.
        if (vr.getData() != null) {
            DynamicMessageListModel entity = JsonUtil.Json2T(vr.getData().toString(), DynamicMessageListModel.class);
            activity.onListLoaded(entity, position);
        }
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
	    activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
	    activity.stopRefreshing();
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
