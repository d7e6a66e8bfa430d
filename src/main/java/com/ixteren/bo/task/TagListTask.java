/*
 * Loads the group tag list with a GET to ApiUrls.groupTagListUrl and stores it in AppGlobals.
 * Failures and the end of the request are ignored, so the global list keeps its previous value on
 * error.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class TagListTask extends BaseTask {

	private BaseActivity activity;

	public TagListTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void load() {
		putParam(ApiUrls.getCommonParams());
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.groupTagListUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		List<TagModel> list =
				JsonUtil.Json2List(result.getData().toString(), TagModel.class);
		// A null or empty result also leaves the stored list untouched, so one empty response
		// cannot wipe the cached tags.
		if (list != null && list.size() > 0) {
			AppGlobals.setTagList(list);
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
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
