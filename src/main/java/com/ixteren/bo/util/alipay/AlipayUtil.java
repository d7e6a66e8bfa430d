/*
 * Starts an Alipay payment on a new background thread, because PayTask.pay blocks until the
 * payment flow ends. The result string is then posted to the Handler given to the constructor. The
 * message's what is SDK_PAY_FLAG, so one Handler can tell it apart from other messages.
 */
package com.ixteren.bo.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：子线程调起支付，结果串发给 handler（what 为 SDK_PAY_FLAG）
 */
public class AlipayUtil {

    /**
     * The what value the receiving Handler checks for to recognise a payment result.
     */
    public static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private Handler handler;

    public AlipayUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void start(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler runs the message on its own looper, so a Handler created on the main
                // thread can update the UI with the result.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
