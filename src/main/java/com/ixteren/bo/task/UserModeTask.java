/*
 * Reads a user's mode for MainActivity. loadUserInfo sends tuid with the common parameters as a
 * GET to ApiUrls.userIndexUrl. doSuccess pulls userInfo.mode from the data and passes it to
 * setModeState, and the raw result is kept in a field that getEntity returns.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModeTask extends BaseTask {

	private MainActivity activity;

	ViewResult	result;

	public UserModeTask(MainActivity activity) {
		this.activity = activity;
	}

	public void loadUserInfo(long tuid) {
		putParam(ApiUrls.getCommonParams());
		putParam("tuid", tuid + "");
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.userIndexUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) throws JSONException {
		// The result is stored before parsing, so it is kept even if the JSON parsing below
		// throws.
		setResult(result);
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		JSONObject object = new JSONObject(result.getData().toString());
		JSONObject userinfo = object.getJSONObject("userInfo");
		// optInt yields 0 when mode is absent, while a missing userInfo makes getJSONObject throw
		// JSONException.
		int mode = userinfo.optInt("mode");
		activity.setModeState(mode);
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

	@Override
	public Object getEntity() {
		return getResult();
	}
	public void setResult(ViewResult result) {
		this.result = result;
	}

	public ViewResult getResult() {
		return result;
	}
}
