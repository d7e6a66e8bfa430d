// Stand-in for Tencent's IM SDK (not served here): listener of the logged-in account's state, called back on the main thread.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
