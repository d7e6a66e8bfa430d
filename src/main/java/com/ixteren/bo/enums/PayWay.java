/*
 * Two payment methods, keyed by tag 0 or 1.
 */
package com.ixteren.bo.enums;

public enum PayWay {
    ALI_PAY(0),
    WX_PAY(1);

    private int tag;
    PayWay(int tag){
        this.tag = tag;
    }

    /**
     * Unlike the other lookups, an unknown tag such as 2 does not give null but throws
     * IllegalArgumentException.
     */
    public static PayWay getPayWay(int tag){
        PayWay payWay;
        switch (tag) {
            case 0:
                payWay = ALI_PAY;
                break;
            case 1:
                payWay = WX_PAY;
                break;
            default:
                throw new IllegalArgumentException("Invalid tag:" + tag);
        }
        return payWay;
    }

    public int getTag(){
        return tag;
    }
}
