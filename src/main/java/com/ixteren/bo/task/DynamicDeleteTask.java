/*
 * Asks the server, with a POST to dynamicUpdateStateUrl, to set a dynamic's state to a fixed
 * value, then updates the UI on success. Which UI is touched depends on how the task was built. A
 * DynamicInfoActivity host is closed with exit(), and a NewDynamicFragment passed to the
 * two-argument constructor gets removeDynamic called with the stored position. Failures and server
 * messages are shown as toasts on the activity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class DynamicDeleteTask extends BaseTask {

    private BaseActivity activity;
    /**
     * Stays -1 unless the two-argument deleteDynamic sets it; doSuccess passes it to the fragment
     * as it stands.
     */
    private int position = -1;
    private NewDynamicFragment fragment = null;

    public DynamicDeleteTask(BaseActivity activity) {
        this.activity = activity;
    }

    public DynamicDeleteTask(BaseActivity activity, NewDynamicFragment fragment) {
    	this.activity = activity;
    	this.fragment = fragment;
    }
    
    public void deleteDynamic(long dynamicId, int position) {
        this.position = position;
        putParam(ApiUrls.getCommonParams());
        putParam("dynamicId", "" + dynamicId);
        putParam("state", "" + 4);
        request(OkHttpUtils.post());
    }

    /**
     * Sends the same request as the two-argument overload, but leaves position untouched and shows
     * the progress dialog first.
     */
    public void deleteDynamic(long dynamicId) {
    	putParam(ApiUrls.getCommonParams());
        putParam("dynamicId", "" + dynamicId);
        putParam("state", "" + "4");
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }
    
	@Override
	public String getUrl() {
		return ApiUrls.dynamicUpdateStateUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// This fixed confirmation toast always follows any server message, so two toasts can
		// appear.
		activity.showCustomToast("删除成功");
		if (activity instanceof DynamicInfoActivity) {
			((DynamicInfoActivity) activity).exit();
		}
		// Only the two-argument constructor sets fragment, so this step runs only for tasks built
		// with it.
		if (fragment != null) {
			fragment.removeDynamic(position);
		}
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
	}

    @Override
    public ViewResult getEntity() {
        return null;
    }

}
