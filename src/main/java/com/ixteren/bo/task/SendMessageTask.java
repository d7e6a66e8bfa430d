/*
 * Reports an outgoing chat message to the charge endpoint. requestSendMessage serializes the
 * ChatDo to JSON and sends it with the sender and recipient ids. doSuccess checks whether the
 * message was free; when it was not, ChatActivity sends a notify message with the returned point
 * value and gold amount, and then onSent is called. doFail opens the recharge dialog when the data
 * reports coinEnough as 0.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.model.chat.ChatDo;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageTask extends BaseTask {

    private ChatActivity activity;
    /**
     * Receives onSent only from doSuccess; failures are handled by the activity.
     */
    private SendMessageCallback callback;

    public SendMessageTask(ChatActivity activity, SendMessageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestSendMessage(ChatDo chatDo, long toUserId) {

        putParam(ApiUrls.getCommonParams());
        putParam("fromUserId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("toUserId", String.valueOf(toUserId));
        // The whole message travels as one JSON string in the chatDo parameter.
        putParam("chatDo", JsonUtil.Object2Json(chatDo));
        putParam(ApiUrls.getCommonParams());
        Log.d("TAG","我发送的消息是======="+JsonUtil.Object2Json(chatDo));



        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatChargeUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) throws JSONException {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }


        if (result.getData() != null) {
            JSONObject object = new JSONObject(result.getData().toString());
            int free = object.optInt("free");
            String sessionKey=object.optString("point");
            // optInt gives 0 for a missing free key, so such a response is treated as charged. For
            // example, {"free":0,"gold":5,"point":"k"} calls sendNotifyMessage("k", 5).
            if (free == 0) {
                int gold=object.optInt("gold");
                activity.sendNotifyMessage(sessionKey, gold);
            }
        }

        // Reached when data is null too; a JSONException thrown while parsing above skips it.
        callback.onSent();
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        Log.d("TAG", "doFail!!!");

        // On failure, result or its data may be null, and then only the toast is shown.
        if (result != null && result.getData() != null) {
            try {
                Log.d("TAG", "222222222222222=" + result.getData().toString());
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                int isCoin = jsonObject.optInt("coinEnough");
                // A missing coinEnough also reads as 0 and opens the recharge dialog.
                if (isCoin == 0) {
                    activity.showRechargeDialog();
                }

            } catch (JSONException e) {
                // A payload that is not JSON is only logged, and the toast below is still shown.
                e.printStackTrace();
            }
        }
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {

    }

    public ViewResult defaultResult() {
        return null;
    }

    @Override
    public void doAfter() {

    }


    public interface SendMessageCallback {
        void onSent();
    }
}
