/*
 * Launches WeChat Pay from server order data. The constructor creates the WeChat API object for
 * the order's app id, and execute registers that app id and sends a PayReq filled field by field
 * from the order.
 */
package com.ixteren.bo.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：以下单返回的参数调起微信
 */
public class WXPayUtils {

    private IWXAPI api;
    private WeChatPayModel.WePay wePay;

    public WXPayUtils(Context context, WeChatPayModel.WePay wePay) {
        this.wePay = wePay;
        // The order must not be null, because its app id is read here and again in execute.
        api = WXAPIFactory.createWXAPI(context, wePay.getAppid());
    }

    public void execute() {
        api.registerApp(wePay.getAppid());
        PayReq req = new PayReq();
        req.appId = wePay.getAppid();
        req.partnerId = wePay.getPartnerid();
        req.prepayId = wePay.getPrepayid();
        // This value comes from the JSON key package.
        req.packageValue = wePay.getPackageValue();
        req.nonceStr = wePay.getNoncestr();
        req.timeStamp = wePay.getTimestamp();
        req.sign = wePay.getSign();
        api.sendReq(req);
    }
}
