/*
 * Holds the result of creating a payment order: an outer object wrapping an Alipay object whose
 * requestUrl is the order string passed to the payment SDK. It has only plain getters and setters.
 */
package com.ixteren.bo.util.alipay;

/**
 * 支付宝下单结果
 */
public class AlipayModel {

    private Alipay alipay;

    public Alipay getAlipay() {
        return alipay;
    }

    public void setAlipay(Alipay alipay) {
        this.alipay = alipay;
    }

    public static class Alipay {

        /**
         * 交给支付宝SDK的订单串
         */
        private String requestUrl;

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }
    }
}
