/*
 * Publishes a new dynamic by posting one prebuilt "param" string to dynamicAddUrl. publish itself
 * shows no progress dialog. The task dismisses the activity's dialog both in doSuccess and in
 * doAfter, and on success it finishes the activity. Failures only toast the message, and doLogin
 * only writes a log line.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class DynamicPublishTask extends BaseTask {

    private BaseActivity activity;

    public DynamicPublishTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void publish(String param) {

        putParam(ApiUrls.getCommonParams());
        putParam("param", param);

        Log.d("TAG", "进入提交参数json");

        request(OkHttpUtils.post());
    }

    @Override
	public String getUrl() {
		return ApiUrls.dynamicAddUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
            Log.d("TAG", "动态发布成功");
            if (!StringUtil.isBlank(msg)) {
                activity.showCustomToast(msg);
            }
            // The dialog is dismissed before finish so that it is gone before the activity closes;
            // doAfter dismisses it as well.
            activity.dismissProgressDialog();
            activity.finish();
	}

	@Override
	public void doFail(ViewResult vr, String msg) {
		activity.showCustomToast(msg);
	}

	@Override
	public void doAfter() {
        activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {
            Log.d("TAG", "动态发布失败");
	}

    @Override
    public ViewResult getEntity() {
        return null;
    }

}
