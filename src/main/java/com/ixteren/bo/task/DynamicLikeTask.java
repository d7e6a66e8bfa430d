/*
 * Sends a like for a dynamic with a POST to dynamicAddLikesUrl and, on success, updates whichever
 * screen started it. doSuccess checks the host activity's runtime type in separate if statements.
 * DynamicActivity refreshes a fragment by itemPosition and position, and DynamicInfoActivity fills
 * the like icon and calls likeDynamic. DynamicPrivateActivity updates by itemPosition, and
 * MainActivity tells newDynamicFragment about the like and fills the icon. The constructor chosen
 * decides which of likeIcon, likeIconHelper and the fragments are set, so it must match the host
 * type that doSuccess will test.
 */
package com.ixteren.bo.task;

import android.util.Log;
import android.widget.ImageView;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.DynamicActivity;
import com.ixteren.bo.activity.DynamicInfoActivity;
import com.ixteren.bo.activity.DynamicPrivateActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.fragment.DynamicFragment;
import com.ixteren.bo.activity.fragment.NewDynamicFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.DynamicLikeIconHelper;

public class DynamicLikeTask extends BaseTask {

    /**
     * Defaults to -1. Only the three-argument like sets it, so the one-argument like keeps -1 or
     * whatever an earlier call stored.
     */
    private int itemPosition = -1;
    private int position;
    private BaseActivity activity;
    private DynamicFragment dynamicFragment;
    private NewDynamicFragment newDynamicFragment;
    private ImageView likeIcon;
    /**
     * Built only by the constructors that take an ImageView; the DynamicFragment constructor
     * leaves it null.
     */
    DynamicLikeIconHelper likeIconHelper;
    public DynamicLikeTask(BaseActivity activity, ImageView likeIcon) {
        this.activity = activity;
        this.likeIcon = likeIcon;
        likeIconHelper = new DynamicLikeIconHelper(activity);
    }

    public DynamicLikeTask(BaseActivity activity, DynamicFragment dynamicFragment) {
        this.activity = activity;
        this.dynamicFragment = dynamicFragment;
    }

    public DynamicLikeTask(BaseActivity activity, NewDynamicFragment newDynamicFragment, ImageView likeIcon) {
    	this.activity = activity;
    	this.newDynamicFragment = newDynamicFragment;
    	this.likeIcon = likeIcon;
    	likeIconHelper = new DynamicLikeIconHelper(activity);
    }
    
    public void like(long dynamicId, int itemPosition, int position) {
        this.itemPosition = itemPosition;
        this.position = position;
        putParam(ApiUrls.getCommonParams());
        putParam("dynamicId", "" + dynamicId);
        putParam("likes", "" + 1);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    /**
     * Sends the same request as the three-argument overload but records no positions.
     */
    public void like(long dynamicId) {
    	putParam(ApiUrls.getCommonParams());
        putParam("dynamicId", "" + dynamicId);
        putParam("likes", "" + 1);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

	@Override
	public String getUrl() {
		return ApiUrls.dynamicAddLikesUrl;
	}

	@Override
	public void doSuccess(ViewResult vr, String msg) {
		Log.d("TAG", "===================点赞成功");
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		// These checks are not chained with else, so every matching branch runs; each of the four
		// activity types is tested on its own.
		if(activity instanceof DynamicActivity){
			((DynamicActivity)activity).refreshFragment(itemPosition, this.position);
		}if(activity instanceof DynamicInfoActivity){
			
			// The helper is given the filled drawable and then attached to the icon view passed to
			// the constructor.
			likeIconHelper.setIcon(R.drawable.love_fill);
	        likeIconHelper.attach(likeIcon);
	        ((DynamicInfoActivity) activity).likeDynamic();
		}if(activity instanceof DynamicPrivateActivity){
			((DynamicPrivateActivity)activity).updateFragment(itemPosition);
		}
		if (activity instanceof MainActivity) {
			Log.d("TAG", "===================activity instanceof MainActivity");
			// Relies on newDynamicFragment, which only the three-argument constructor sets.
			newDynamicFragment.onLikeSuccess(itemPosition);
			likeIconHelper.setIcon(R.drawable.love_fill);
	        likeIconHelper.attach(likeIcon);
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
