/*
 * Uploads an audio file for PersonEditActivity as an encrypted POST to the shared media upload
 * URL. uploadVoice packs packId, the file name and the contents into JSON, encrypts it with
 * RequestEncryptor, and sends the two parts as haes and hdata while the progress dialog shows.
 * doSuccess passes the returned data and the stored index back to the activity.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.FileUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VoiceUploadTask extends BaseTask {
	private BaseActivity activity;
	/**
	 * Slot index from uploadVoice, returned with the result.
	 */
	private int index;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public VoiceUploadTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void uploadVoice(String path,int index) {
		this.index =index;
		File file = new File(path);
		// A missing file shows a toast and sends nothing, so no dialog appears.
		if (!file.exists()) {
			activity.showCustomToast("音频文件不存在");
		} else {
			Map params = new HashMap<>();
			// packId takes AppGlobals.pageSize; the common parameters are not included in this
			// payload.
			params.put("packId", AppGlobals.pageSize);
			params.put("fileName", file.getName());
			params.put("file", FileUtils.getFileStr(path));
			String plain = JsonUtil.Object2Json(params);
			String[] strings = new String[2];
			try {
				// If encryption throws, the array keeps two null entries, and these are still sent
				// as haes and hdata.
				strings = RequestEncryptor.encryptParams(plain);
			} catch (Exception e) {
				LogUtil.e("加密签名串失败");
			}
			this.putParam("haes", strings[0]);
			this.putParam("hdata", strings[1]);
			activity.showProgressDialog(activity);
			this.request(OkHttpUtils.post());
		}
	}

	@Override
	public String getUrl() {
		return ApiUrls.encryptMediaUploadUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		if (result.getData()!=null){

			// Only PersonEditActivity receives the result. For any other activity, a successful
			// upload has no effect beyond the optional toast.
			if (activity instanceof PersonEditActivity) {
				((PersonEditActivity) activity).uploadVoice(result.getData().toString(),index);
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
		// Dismisses the dialog shown by uploadVoice. doAfter is empty, so this is the only
		// dismissal in this class.
		activity.dismissProgressDialog();
	}

	@Override
	public void doAfter() {
	}

	@Override
	public void doLogin() {
		// Delegates to the activity's logout.
		activity.logout();
	}

	public ViewResult buildEntity() {
		return null;
	}
}
