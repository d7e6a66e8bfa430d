/*
 * Sends a gift to a user by POST and reports the result to either a one-to-one call screen or a
 * chat screen. The two constructors limit the activity to those two types. The activity's type
 * picks the scene value sent with the request and the callback that receives the returned
 * HeartBeatModel. A progress dialog is shown before the request and dismissed in doAfter.
 */
package com.ixteren.bo.task2;

import android.util.Log;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.model.p2p.HeartBeatModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;

public class GiftSendTask extends BaseTask {


    /**
     * The activity is held as BaseActivity and narrowed with instanceof wherever a screen-specific
     * call is needed.
     */
    private BaseActivity activity;

    public GiftSendTask(P2PActivity activity) {
        this.activity = activity;
    }
    public GiftSendTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return ApiUrls.giftSendToUserAltUrl;
    }

    /**
     * 赠送礼物
     *
     * @param cid       接收用户id
     * @param giftModel 礼物信息
     * @param num       数量
     */
    public void sendGift(long cid, GiftModel giftModel, int num) {
        putParam(ApiUrls.getCommonParams());
        putParam("tuid", String.valueOf(cid));
        putParam("gid", String.valueOf(giftModel.getId()));
        putParam("number", String.valueOf(num));
        // The scene is 4 for ChatActivity and 2 for P2PActivity, and the constructors make sure
        // one of the two applies.
        if (activity instanceof ChatActivity) {
            putParam("scene", "4");
        }
        if (activity instanceof P2PActivity) {
            putParam("scene", "2");
        }
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        // The callbacks, the success toast and the log run only when the data field is present.
        // The parsed model may still be null and is passed on without a check.
        if (result.getData() != null) {
            HeartBeatModel heartBeatModel = JsonUtil.Json2T(result.getData().toString(), HeartBeatModel.class);
            if (activity instanceof P2PActivity){
                ((P2PActivity)activity).onHeartBeatReceived(heartBeatModel);
            }
            if(activity instanceof ChatActivity){
                ((ChatActivity) activity).onHeartBeat(heartBeatModel);
            }
            Toast.makeText(activity, "赠送成功",Toast.LENGTH_SHORT).show();
            Log.d("TAG", "赠送成功===需要后台返回对象");
        }
    }

    @Override
    public void doFail(ViewResult response, String msg) {
       // Only a chat screen offers the recharge dialog, and only when the response is not ok. The
       // message toast is shown in every case.
       if (!response.isOk()){
           if(activity instanceof  ChatActivity) {
               ((ChatActivity) activity).showRechargeDialog();
           }
       }
        activity.showCustomToast(msg);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public Object getEntity() {
        return createResult();
    }

    public ViewResult createResult() {
        return null;
    }
}
