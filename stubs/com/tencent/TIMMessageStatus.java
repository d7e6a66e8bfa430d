// Stand-in for Tencent's IM SDK (not served here): sending state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
