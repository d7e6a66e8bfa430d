/*
 * Sends an encrypted request for a room and a target user. postSigned collects the group, the
 * target and the common parameters into a map, turns the map into JSON, encrypts it into two
 * strings and posts them as haes and hdata. On success it clears the fragment class's static
 * timerStopped flag and makes the fragment ensure its UI handler.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SignedPostTask extends BaseTask {
    private RoomVoiceChatFragment fragment;
    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public SignedPostTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    public void postSigned(int groupId, long tuid) {
        // putAll runs after groupId and tuid, so a common parameter with either name would replace
        // the value put here.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("groupId", "" + groupId);
        paramsMap.put("tuid", "" + tuid);
        paramsMap.putAll(ApiUrls.getCommonParams());
        String json = JsonUtil.Object2Json(paramsMap);
        // The array is sized to two before the try, so the indexes read below exist even if
        // encryption throws and only a log line is written. In that case both slots keep their
        // default null.
        String[] dataContent = new String[2];
        try {
            dataContent = RequestEncryptor.encryptParams(json);
        } catch (Exception e) {
            LogUtil.e("加密签名串失败");
        }
        putParam("haes", dataContent[0]);
        putParam("hdata", dataContent[1]);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchFollowUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // The flag is static, so clearing it affects every RoomVoiceChatFragment, and it is
        // cleared before ensureUiHandler runs.
        RoomVoiceChatFragment.timerStopped = false;
        fragment.ensureUiHandler();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        // doLogin logs the user out through the host activity.
        activity.logout();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
