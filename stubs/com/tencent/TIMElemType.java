// Stand-in for Tencent's IM SDK (not served here): kind of message element.
package com.tencent;

public enum TIMElemType {
    Custom
}
