// Stand-in for Tencent's IM SDK (not served here): result of a call with a value, called back on the main thread.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
