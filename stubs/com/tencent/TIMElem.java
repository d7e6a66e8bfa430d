// Stand-in for Tencent's IM SDK (not served here): one element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
