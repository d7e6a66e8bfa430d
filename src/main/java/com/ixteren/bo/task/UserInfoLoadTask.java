/*
 * Fetches one user's profile, parses it into a UserModel, saves it through UserDao and shows the
 * saved copy on PersonInfoActivity. Both doSuccess and doFail store the response, so getEntity
 * returns the latest one. The progress dialog from requestUserInfo is closed in doAfter, and a
 * login-required result logs the user out.
 */
package com.ixteren.bo.task;

import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserInfoLoadTask extends BaseTask{
	private BaseActivity activity;
	public UserInfoLoadTask(BaseActivity activity){
		this.activity = activity;
	}
	
	public void requestUserInfo(long userId){
		putParam(ApiUrls.getCommonParams());
		putParam("tuid", ""+userId);
		activity.showProgressDialog(activity);
		request(OkHttpUtils.getRequest());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.userInfoUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		setResult(respond);
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// A null response or null data skips all the work below, leaving only the optional toast.
		if(respond!=null&&respond.getData()!=null){
			final UserModel user = JsonUtil.Json2T(respond.getData().toString(),UserModel.class);
			// A parse that yields null stops here with a toast, before anything is saved.
			if(user==null){
				activity.showCustomToast("返回数据异常");
				return;
			}
			// With observeOn ahead of map, the save and the bind both run on the Android main
			// thread. subscribeOn applies only to emitting the single value.
			Observable<UserModel> observable = Observable.just(user);
			observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.map(new Func1<UserModel,UserModel>(){
				public UserModel call(UserModel t){
					//保存user到数据库
					UserDao dao = UserDao.getInstance(activity);
					// The object returned by saveOrUpdateUser, not the parsed one, goes
					// downstream, so the screen binds whatever the DAO returned.
					UserModel newUser = dao.saveOrUpdateUser(t);
					return newUser;
				}
			}).subscribe(new Action1<UserModel>(){
				public void call(UserModel o){
					// Nothing is bound if the DAO returned null or if the activity is anything
					// other than PersonInfoActivity.
					if(o!=null&&activity instanceof PersonInfoActivity){
						((PersonInfoActivity)activity).bindUser(o);
					}
				}
			}, new Action1<Throwable>(){
				// Errors from the save or bind steps are shown as a short toast carrying the
				// throwable's message.
				public void call(Throwable o){
					Toast.makeText(activity, o.getMessage()	,  Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		setResult(respond);
		activity.showCustomToast(description);
	}

	@Override
	public void doAfter() {
		activity.dismissProgressDialog();
	}

	/**
	 * Latest response set by doSuccess or doFail, and null before either runs.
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
