/*
 * Loads a user's home page data, parses it into a UserTotal and feeds its parts to the screen that
 * asked. When the user is the signed-in one, the fresh UserModel replaces the global current user
 * while keeping the old token. The last response, whether success or failure, is stored in result
 * and returned by getEntity. The progress dialog opened in requestUserHome is closed by doAfter.
 */
package com.ixteren.bo.task;

import android.util.Log;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.UserTotal;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserHomeTask extends BaseTask{
	private BaseActivity activity;
	public UserHomeTask(BaseActivity activity){
		this.activity = activity;
	}
	
	public void requestUserHome(long userId){
		putParam(ApiUrls.getCommonParams());
		putParam("tuid", ""+userId);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.getRequest());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.userIndexUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		// The response is stored first so that getEntity reflects it even when parsing below
		// returns early.
		setResult(respond);
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		Log.d("TAG", "个人信息==="+respond.getData().toString());
		final UserTotal total = JsonUtil.Json2T(respond.getData().toString(),UserTotal.class);
		// A failed parse or a missing userInfo stops here with a toast, so no screen is updated.
		if(total==null||total.getUserInfo()==null){
			activity.showCustomToast("返回数据异常");
			return;
		}
		// Because observeOn comes before map, both map and the subscriber run on the Android main
		// thread. subscribeOn only moves the emission of the single value to the io scheduler.
		Observable<UserModel> observable = Observable.just(total.getUserInfo());
		observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.io())
		.map(new Func1<UserModel,UserModel>(){
			public UserModel call(UserModel t){
				// The ids are compared as numbers. The old token is copied onto t before t
				// replaces the current user, so the token carries over to the new global user.
				if(AppGlobals.getCurrentUser().getUserId()==t.getUserId()){
					//如果是当前用户，设置其他字段
					t.setToken(AppGlobals.getCurrentUser().getToken());
					AppGlobals.setCurrentUser(t);
					AppGlobals.getCurrentUser().setVipModel(t.getVipModel());
					AppGlobals.setLevelPrivilege(t.getLevelPrivilegeModel());
				}
				return t;
			}
		}).subscribe(new Action1<UserModel>(){
			public void call(UserModel o){
				if(o!=null){
					// total is final so this callback can read dynamics, photos, gifts, rooms and
					// guards from it. showRoom is called twice, first with getInGroup() and then
					// with getGroup().
					if(activity instanceof PersonInfoActivity){
						((PersonInfoActivity)activity).bindUser(o);
						((PersonInfoActivity)activity).showDynamics(total.getDynamics());
						((PersonInfoActivity)activity).showPhotos(true,total.getPhotos());
						((PersonInfoActivity)activity).showGifts(true,total.getRecGifts());
						((PersonInfoActivity)activity).showRoom(total.getInGroup());
						((PersonInfoActivity)activity).showRoom(total.getGroup());
						((PersonInfoActivity)activity).showGuards(total.getDefenders());
					}
					// MainActivity only refreshes its Me fragment and does not receive the parsed
					// sections.
					if(activity instanceof MainActivity){
						((MainActivity)activity).refreshMeFragment();
					}
				}
			}
		}, new Action1<Throwable>(){
			// An error raised in the chain is shown as a short toast carrying the throwable's
			// message.
			public void call(Throwable o){
				Toast.makeText(activity, o.getMessage()	,  Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		setResult(respond);
		activity.showCustomToast(description);
		// On failure the photo and gift sections are called with false and null, so they show
		// nothing.
		if(activity instanceof PersonInfoActivity){
			((PersonInfoActivity)activity).showPhotos(false,null);
			((PersonInfoActivity)activity).showGifts(false,null);
		}
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	/**
	 * Holds the latest response from doSuccess or doFail, and is null until one of them runs.
	 */
	ViewResult result;
	
	@Override
	public void doLogin() {
		activity.logout();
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
