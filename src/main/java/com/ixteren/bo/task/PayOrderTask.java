/*
 * Creates a charge order on the server, then starts the matching payment flow. createOrder stores
 * the chosen PayWay in a field and posts the order. doSuccess reads that field later to pick the
 * WeChat path (WXPayUtils) or the Alipay path (AlipayUtil with payHandler). Alipay reports back
 * through payHandler, which toasts the outcome and broadcasts a recharge-success intent. doAfter
 * dismisses the progress dialog shown in createOrder, and doLogin logs the activity out.
 */
package com.ixteren.bo.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.enums.PayWay;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.alipay.AlipayModel;
import com.ixteren.bo.util.alipay.AlipayUtil;
import com.ixteren.bo.util.alipay.PayResult;
import com.ixteren.bo.wxapi.WXPayUtils;
import com.ixteren.bo.wxapi.WeChatPayModel;

public class PayOrderTask extends BaseTask {


    private BaseActivity activity;
    /**
     * Set by createOrder and read by doSuccess, so one instance serves a single order; a second
     * createOrder overwrites it.
     */
    private PayWay payWay;

    @Override
    public Object getEntity() {
        return newResult();
    }

    public PayOrderTask(BaseActivity activity) {
        this.activity = activity;
    }


    public void createOrder(PayWay payWay, long  payPrice, int bugType){
        activity.showProgressDialog(activity);
        this.payWay = payWay;
        putParam(ApiUrls.getCommonParams());
        // The payPrice argument goes out as itemId, so 30 becomes "30"; pageType carries bugType
        // the same way.
        putParam("itemId", ""+payPrice);
        // Every way other than ALI_PAY, including WX_PAY, is sent as "2".
        putParam("payway",payWay == PayWay.ALI_PAY? "1":"2");
        putParam("pageType", ""+bugType);
        request(OkHttpUtils.post());

    }

    @Override
    public String getUrl() {
            return ApiUrls.chargeItemBuyUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {


        LogUtil.d("pay_result:" + result.getData());

        // When payWay is neither WX_PAY nor ALI_PAY, a non-null payload is ignored with no
        // message.
        if (result.getData() != null ){
            if (payWay == PayWay.WX_PAY){
                WeChatPayModel payBo = JsonUtil.Json2T(result.getData().toString(), WeChatPayModel.class);
                new WXPayUtils(activity, payBo.getWepay()).execute();

            }else if (payWay == PayWay.ALI_PAY){
                AlipayModel payModel = JsonUtil.Json2T(result.getData().toString(), AlipayModel.class);

                if (payModel !=null && payModel.getAlipay()!= null ){
                    new AlipayUtil( activity, payHandler).start(payModel.getAlipay().getRequestUrl());
                }
            }
        }else {
            // With no data, the server tip is shown if present; otherwise a fixed purchase-failed
            // message is shown.
            activity.showCustomToast(
                    result.getTips() != null ? "" + result.getTips() :  "购买失败请联系客服");
        }
    }

    public ViewResult newResult() {
        return null;
    }

    /**
     * Receives the Alipay outcome. Only msg.what == 1 is handled, and its obj must be the raw
     * result String that PayResult parses.
     */
    @SuppressLint("HandlerLeak") private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d("zfz", "handleMessage: ");

            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.d("1234456", resultInfo+resultStatus);
    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only the 9000 case sends this broadcast action; 8000 shows a confirming
                        // toast, and every other status shows a failure toast.
                        activity.sendBroadcast(new Intent("com.ixteren.bo.RECHARGE_SUCCESS"));

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    @Override
    public void doAfter() {
        // Closes the dialog opened in createOrder.
        activity.dismissProgressDialog();
    }




}
