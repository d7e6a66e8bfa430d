/*
 * Loads the big-emoji tab list, caches its raw JSON under SpKey.BIG_EMOJI_TAB_LIST and hands the
 * parsed FaceWrap to an optional dialog. requestBigEmojiList shows the optional progress bar and
 * sends a GET with the common parameters, and doAfter hides the bar again. Both a blank payload
 * and doFail end in dialog.getListFail.
 */
package com.ixteren.bo.task;

import android.view.View;
import android.widget.ProgressBar;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.dialog.BigEmojiDialog;
import com.ixteren.bo.model.bigemoji.FaceWrap;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

public class BigEmojiListTask extends BaseTask {
	private BaseActivity activity;
	private BigEmojiDialog dialog;
	private ProgressBar progressBar;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	/**
	 * Leaves dialog and progressBar null, so a request only refreshes the cached list and gives no
	 * UI feedback.
	 */
	public BigEmojiListTask(BaseActivity activity) {
		this.activity = activity;
	}

	public BigEmojiListTask(BaseActivity activity, BigEmojiDialog dialog, ProgressBar progressBar) {
		this.activity = activity;
		this.dialog = dialog;
		this.progressBar = progressBar;
	}

	public void requestBigEmojiList() {
		if (progressBar!=null){
			progressBar.setVisibility(View.VISIBLE);
		}
		this.putParam(ApiUrls.getCommonParams());
		this.request(OkHttpUtils.getRequest());
	}

	@Override
	public String getUrl() {
		return ApiUrls.faceConfigUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		// Calls toString on the data, so data must be non-null here. A blank string takes the
		// failure branch.
		if (StringUtil.isNotBlank(result.getData().toString())) {
			// The raw string is cached before parsing, so the cache is updated even when no dialog
			// is attached.
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.BIG_EMOJI_TAB_LIST, result.getData().toString());
			FaceWrap faceWrap = JsonUtil.Json2T(result.getData().toString(), FaceWrap.class);
			if (dialog != null) {
				dialog.initLogic(faceWrap);
			}
		} else {
			if (dialog != null) {
				dialog.getListFail();
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		if (dialog != null) {
			dialog.getListFail();
		}
	}

	@Override
	public void doAfter() {
		if (progressBar!=null){
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void doLogin() {

	}

	public ViewResult buildEntity() {
		return null;
	}
}
