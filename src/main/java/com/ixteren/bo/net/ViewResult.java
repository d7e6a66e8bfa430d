/*
 * Mirrors the JSON envelope each response is parsed into; BaseTask reads ok first, then compares
 * code with CODE_RELOGIN, and passes tips, with null turned into an empty string, to its hooks.
 */
package com.ixteren.bo.net;

/**
 * 接口返回信封: {"ok":true,"code":0,"tips":"","data":...}
 */
public class ViewResult {

    /**
     * Only checked when ok is false; a response with ok true and code 401 still takes the success
     * path.
     */
    public static final int CODE_RELOGIN = 401; // 登录失效,需重新登录

    private boolean ok;
    private int code;
    private String tips; // 提示给用户的文案
    private Object data;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
