/*
 * Uploads a local file as an encrypted payload and hands the server's returned data to the screen
 * that started the upload. Each upload method reads the file, puts its name and contents in a map,
 * turns the map into JSON, encrypts it into the two request parameters haes and hdata, and posts
 * it. doSuccess then picks a callback by the runtime type of the stored activity. The mode, index
 * and timestamp fields are set by the upload call and read only when the response arrives, so a
 * second call before then overwrites them.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.DynamicEditActivity;
import com.ixteren.bo.activity.PersonEditActivity;
import com.ixteren.bo.activity.PersonInfoActivity;
import com.ixteren.bo.activity.PostPicTextActivity;
import com.ixteren.bo.activity.PostVoiceActivity;
import com.ixteren.bo.activity.RegisterInfoActivity;
import com.ixteren.bo.activity.RoomActivity;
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

public class ImageUploadTask extends BaseTask {
	/**
	 * Receives every toast, progress-dialog call and result callback from this task.
	 */
	private BaseActivity activity;
	private int mode = 0; //0为图片，1为语音
	/**
	 * Set only by uploadImageForEdit and passed back to DynamicEditActivity so it knows which slot
	 * the uploaded image fills.
	 */
	private int index;
	/**
	 * Passed to sendVoiceMessage when mode is not 0.
	 */
	private long timestamp;

	@Override
	public Object getEntity() {
		return this.buildEntity();
	}

	public ImageUploadTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * No progress dialog is shown here, unlike the other two upload methods. A missing file only
	 * raises a toast and no request is sent.
	 */
	public void uploadImage(String path) {
		File file = new File(path);
		if (!file.exists()) {
			activity.showCustomToast("图片文件不存在");
		} else {
			Map params = new HashMap<>();
			params.putAll(ApiUrls.getCommonParams());
			params.put("fileName", file.getName());
			params.put("file", FileUtils.getFileStr(path));
			String pla = JsonUtil.Object2Json(params);
			String[] strings = new String[2];
			try {
				strings = RequestEncryptor.encryptParams(pla);
			} catch (Exception e) {
				LogUtil.e("加密签名串失败");
			}
			this.putParam("haes", strings[0]);
			this.putParam("hdata", strings[1]);
			if (activity instanceof PostPicTextActivity) {//发布图文动态过程中
			} else {
			}
			this.request(OkHttpUtils.post());
		}
	}

	/**
	 * Any nonzero mode sends the result down the voice path in doSuccess. For example, mode 1
	 * calls sendVoiceMessage(data, timestamp).
	 */
	public void uploadImageForChat(int mode,String path,long timestamp) {
		this.mode = mode;
		this.timestamp = timestamp;
		File file = new File(path);
		if (!file.exists()) {
			activity.showCustomToast("图片文件不存在");
		} else {
			Map params = new HashMap<>();
			params.putAll(ApiUrls.getCommonParams());
			params.put("fileName", file.getName());
			params.put("file", FileUtils.getFileStr(path));
			String pla = JsonUtil.Object2Json(params);
			String[] strings = new String[2];
			try {
				strings = RequestEncryptor.encryptParams(pla);
			} catch (Exception e) {
				LogUtil.e("加密签名串失败");
			}
			this.putParam("haes", strings[0]);
			this.putParam("hdata", strings[1]);
			activity.showProgressDialog(activity);
			this.request(OkHttpUtils.post());
		}
	}

	public void uploadImageForEdit(String path,int index) {
		this.index = index;
		File file = new File(path);
		if (!file.exists()) {
			activity.showCustomToast("图片文件不存在");
		} else {
			// Common params are not merged here, so the payload carries only fileName and file.
			Map params = new HashMap<>();
			params.put("fileName", file.getName());
			params.put("file", FileUtils.getFileStr(path));
			String pla = JsonUtil.Object2Json(params);
			String[] strings = new String[2];
			try {
				strings = RequestEncryptor.encryptParams(pla);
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
		// All three upload methods post to this same URL.
		return ApiUrls.encryptMediaUploadUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		if (!StringUtil.isBlank(msg)) {
			activity.showCustomToast(msg);
		}
		Log.d("TAG","==========================图片提交成功");
		// A success response with null data is still treated as a failed upload: a toast is shown
		// and the dialog is dismissed.
		if (result.getData()!=null){
			String data = result.getData().toString();

			if (activity instanceof RegisterInfoActivity) {
				((RegisterInfoActivity) activity).register(data);
			} else if (activity instanceof PersonEditActivity) {
				((PersonEditActivity) activity).updateFace(data);
			} else if (activity instanceof PersonInfoActivity) {
				((PersonInfoActivity) activity).sendMessage(data);
			} else if (activity instanceof ChatActivity) {
				if (mode==0){
					((ChatActivity) activity).sendImageMessage(data);
				}else {
					((ChatActivity) activity).sendVoiceMessage(data,timestamp);
				}
			} else if (activity instanceof RoomActivity){
				((RoomActivity) activity).sendMessage(data);
			} else if (activity instanceof DynamicEditActivity){
				((DynamicEditActivity) activity).onImageUploaded(data,index);
				// Returning here skips the dismiss below, so the progress dialog stays up for
				// DynamicEditActivity.
				return;
			} else if (activity instanceof PostPicTextActivity){
				((PostPicTextActivity) activity).publishDynamic(data);
			} else if (activity instanceof PostVoiceActivity){
				((PostVoiceActivity) activity).onImageUploaded(data);
			}
		}else {
			activity.showCustomToast("图片上传失败");
			activity.dismissProgressDialog();
		}

		// For voice and picture-text posts, the upload is only one step of publishing, so the
		// dialog is left open. All other screens dismiss it here.
		if (activity instanceof PostVoiceActivity || activity instanceof PostPicTextActivity){
			Log.d("TAG","图片上传成功，当前为动态提交中");
		}else {
			activity.dismissProgressDialog();
		}

	}

	@Override
	public void doFail(ViewResult result, String msg) {
		activity.showCustomToast(msg);
		// On failure DynamicEditActivity also has its publish state reset before the dialog is
		// dismissed.
		if (activity instanceof DynamicEditActivity){
			((DynamicEditActivity) activity).resetPublish();
		}
		activity.dismissProgressDialog();
	}

	@Override
	public void doAfter() {
	}

	@Override
	public void doLogin() {
		// A response that requires login logs the user out through the activity.
		activity.logout();
	}

	public ViewResult buildEntity() {
		// getEntity delegates here, so the task's entity is always null.
		return null;
	}
}
