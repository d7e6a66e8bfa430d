// Stand-in for the WeChat open SDK's WXAPIFactory (not served here): a billing stand-in; a request is sent to no one and never paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastReq = req;
                return true;
            }
        };
    }

    /** 仅供测试：最近一次发给微信的支付请求 */
    public static PayReq getLastReq() {
        return lastReq;
    }
}
