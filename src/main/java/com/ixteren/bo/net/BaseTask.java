/*
 * Sends one HTTP request for a subclass and routes the parsed ViewResult to its hooks. putParam
 * fills a shared map that request copies and then empties; handleResult takes one branch, success,
 * relogin or failure, then always calls doAfter, with an optional TaskListener mirroring all but
 * relogin.
 */
package com.ixteren.bo.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口任务基类: 子类给出地址与参数, 结果在主线程回到 doSuccess / doFail / doLogin, 最后 doAfter
 */
public abstract class BaseTask {

    private final Map<String, String> params = new HashMap<>();
    private TaskListener listener;

    public interface TaskListener<T> {
        void doSuccess(T t, String msg);

        void doFial(ViewResult result, String msg);

        void doAfter();
    }

    public abstract Object getEntity();

    public abstract String getUrl();

    public abstract void doSuccess(ViewResult result, String tips) throws JSONException;

    public abstract void doFail(ViewResult result, String tips);

    public abstract void doAfter();

    public abstract void doLogin();

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(Map<String, String> map) {
        params.putAll(map);
    }

    public void request(OkHttpUtils.RequestBuilder builder) {
        // The request gets its own copy of params, so the clear() below cannot change what is sent
        // even though it runs right after execute is called.
        builder.url(getUrl()).params(new HashMap<>(params)).build().execute(new OkHttpUtils.StringCallback() {
            @Override
            public void onResponse(String body) {
                ViewResult result;
                try {
                    result = JSON.parseObject(body, ViewResult.class);
                } catch (RuntimeException e) {
                    Log.e("BaseTask", "数据解析失败: " + body);
                    result = null;
                }
                // A null parse result and a parse exception are both turned into a synthetic
                // failure, so handleResult never receives null.
                handleResult(result != null ? result : failure("数据解析失败"));
            }

            @Override
            public void onError(Exception e) {
                Log.e("BaseTask", getUrl() + " 请求失败: " + e.getMessage());
                handleResult(failure("网络异常,请稍后重试"));
            }
        });
        // Clearing means each request starts empty; parameters must be put again before the next
        // call to request.
        params.clear();
    }

    @SuppressWarnings("unchecked")
    private void handleResult(ViewResult result) {
        String tips = result.getTips() == null ? "" : result.getTips();
        if (result.isOk()) {
            try {
                doSuccess(result, tips);
                if (listener != null) {
                    listener.doSuccess(result, tips);
                }
            } catch (JSONException e) {
                // If doSuccess throws JSONException the listener's doSuccess is skipped and only
                // the subclass doFail runs, with a fixed message.
                Log.e("BaseTask", getUrl() + " 数据解析失败: " + e.getMessage());
                doFail(result, "数据解析失败");
            }
        } else if (result.getCode() == ViewResult.CODE_RELOGIN) {
            doLogin();
        } else {
            doFail(result, tips);
            if (listener != null) {
                listener.doFial(result, tips);
            }
        }
        doAfter();
        if (listener != null) {
            listener.doAfter();
        }
    }

    /**
     * Builds a failed envelope: ok stays false by default and code is -1, so handleResult sends it
     * down the doFail branch rather than doLogin.
     */
    private static ViewResult failure(String tips) {
        ViewResult result = new ViewResult();
        result.setCode(-1);
        result.setTips(tips);
        return result;
    }
}
