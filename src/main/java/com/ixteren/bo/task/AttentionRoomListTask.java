/*
 * Loads one page of followed rooms for AttenFragment and hands the parsed RoomModel list back to
 * it. requestRooms records whether the page should be appended before sending the request.
 * doSuccess passes that flag on to showRooms, and doAfter tells the fragment that loading has
 * finished.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.AttenFragment;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class AttentionRoomListTask extends BaseTask{
	private AttenFragment fragment;
	private boolean append;
	private BaseActivity activity;
	
	public AttentionRoomListTask(AttenFragment fragment){
		this.fragment = fragment;
		// The activity is read from the fragment once, here, so the fragment must already be
		// attached to an activity when the task is built, because every toast uses this stored
		// reference.
		this.activity = (BaseActivity)fragment.getActivity();
	}
	
	/**
	 * cTime is sent as the ctime cursor and the page size is fixed at 20. append is stored before
	 * request because doSuccess reads it.
	 */
	public void requestRooms(long cTime,boolean append){
		this.append = append;
		putParam(ApiUrls.getCommonParams());
		putParam("ctime", String.valueOf(cTime));
		putParam("size", "20");
		request(OkHttpUtils.get());
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.groupFollowListUrl;
	}

	@Override
	public void doSuccess(ViewResult respond,String description) {
		if(!StringUtil.isBlank(description)){
			activity.showCustomToast(description);
		}
		// A missing response or missing data still reaches showRooms, with a null list, so the
		// fragment is called for an empty result too.
		if(respond==null||respond.getData()==null){
			fragment.showRooms(null, append);
			return;
		}
		List<RoomModel>list = JsonUtil.Json2List(respond.getData().toString(), RoomModel.class);
		fragment.showRooms(list, append);
	}

	@Override
	public void doFail(ViewResult respond,String description) {
		activity.showCustomToast(description);
	}

	@Override
	public void doAfter() {
		fragment.onLoadFinished();
	}

	@Override
	public void doLogin() {
		
	}

	@Override
	public Object getEntity() {
		return createEntity();
	}

	public ViewResult createEntity() {
		return null;
	}
}
