// Stand-in for Tencent's IM SDK (not served here): kind of conversation.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group
}
