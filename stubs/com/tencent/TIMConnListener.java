// Stand-in for Tencent's IM SDK (not served here): listener of the connection to the IM server, called back on the main thread.
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);
}
