/*
 * Saves one user setting as a key and value pair and then updates the screen that started the
 * save. When built from TabMeFragment, it also pushes the new voice chat price into the fragment
 * and closes its price dialog. When built from an activity, meFragment stays null and only the
 * activity is used. After a successful save, PersonEditActivity is asked to return a result.
 */
package com.ixteren.bo.task;

import android.util.Log;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.activity.fragment.TabMeFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class VoiceChatPriceTask extends BaseTask{
	private BaseActivity activity;
	private TabMeFragment meFragment;
	private int price;
	
	public VoiceChatPriceTask(TabMeFragment meFragment){
		this.meFragment = meFragment;
		this.activity = (BaseActivity)meFragment.getActivity();
	}
	
	public VoiceChatPriceTask(BaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Only the fee key is parsed into price, and a value that is not an integer throws
	 * NumberFormatException before any request goes out. For other keys, price keeps its previous
	 * value, which is 0 on a fresh task.
	 */
	public void saveSetting(String key,String value){
		if("fee".equals(key)){
			price = Integer.parseInt(value);
		}
		putParam(ApiUrls.getCommonParams());
		putParam(key, value);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.post());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.userUpdateUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		Log.d("TAG", "PersonEdit==============doSuccess");
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// meFragment is set only by the fragment constructor, so this block runs only for saves
		// started from TabMeFragment. For example, saveSetting("fee", "30") leads to
		// setPriceText(30) and setPendingFee(30).
		if(meFragment!=null){
			meFragment.setPriceText(price);
			meFragment.setPendingFee(price);
			Toast.makeText(meFragment.getActivity(), "成功修改语音聊天单价", Toast.LENGTH_LONG).show();
		}
		if(activity instanceof PersonEditActivity){
			((PersonEditActivity)activity).returnResult();
		}
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		Log.d("TAG", "PersonEdit==============doFail");
		activity.showCustomToast("修改失败---"+description);
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
		// The price dialog is closed here in doAfter, next to the progress dialog, rather than in
		// doSuccess.
		if(meFragment!=null){
			meFragment.dismissPriceDialog();
		}
	}

	@Override
	public void doLogin() {
		activity.logout();
	}

	@Override
	public Object getEntity() {
		return createEntity();
	}

	public ViewResult createEntity() {
		return null;
	}
}
