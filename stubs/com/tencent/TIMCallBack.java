// Stand-in for Tencent's IM SDK (not served here): result of a call without a value, called back on the main thread.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
