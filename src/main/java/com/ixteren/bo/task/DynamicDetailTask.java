/*
 * Loads one dynamic by id and opens DynamicInfoActivity with the parsed DynamicModel. loadDetail
 * stores the dynamic type, adds the id, shows a progress dialog and issues a GET. doSuccess parses
 * the payload and launches the detail screen, and doAfter dismisses the dialog. When a
 * NewDynamicFragment was supplied, the launch goes through the fragment with
 * startActivityForResult so the item position travels with the intent. Otherwise the static
 * DynamicInfoActivity.start is used with the activity.
 */
package com.ixteren.bo.task;

import android.content.Intent;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.model.dynamic.DynamicModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class DynamicDetailTask extends BaseTask {

    private BaseActivity activity;
    private NewDynamicFragment fragment;
    /**
     * Set only by the three-argument constructor, and read only in the fragment branch of
     * doSuccess.
     */
    private int position;
    /**
     * Set on each call by loadDetail and forwarded to the detail screen in both launch branches.
     */
    private int dynamicType;

    public DynamicDetailTask(BaseActivity activity) {
        this.activity = activity;
    }

    public DynamicDetailTask(BaseActivity activity, NewDynamicFragment fragment, int position) {
    	this.activity = activity;
    	this.fragment = fragment;
    	this.position = position;
    }
    
    public void loadDetail(long dynamicId, int dynamicType) {
    	this.dynamicType = dynamicType;
		putParam(ApiUrls.getCommonParams());
		putParam("dynamicId", "" + dynamicId);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.get());
	}

	@Override
	public String getUrl() {
		return ApiUrls.dynamicDetailUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		if (vr.getData() != null) {
			DynamicModel entity = JsonUtil.Json2T(vr.getData().toString(), DynamicModel.class);
			if (fragment != null) {
				// Opened from the list fragment: the result carries the item position back
				Intent intent = new Intent(fragment.getActivity(), DynamicInfoActivity.class);
				intent.putExtra("DYNAMIC_MODEL", entity);
				intent.putExtra("DYNAMIC_TYPE", dynamicType);
				intent.putExtra("position", position);
				// Request code 1 is the value the fragment receives in its activity-result
				// callback for this launch.
				fragment.startActivityForResult(intent, 1);
			} else {
				// This branch carries no position, so a task built with the one-argument
				// constructor always opens the screen this way.
				DynamicInfoActivity.start(activity, entity, dynamicType);
			}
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
		activity.logout();
	}

    @Override
    public ViewResult getEntity() {
        return null;
    }


}
